/*
 * post and postForm each turn their input into a body and a content type and pass both to send.
 * send reads the stored user's token on the calling thread, then starts one new thread per request
 * to write the body and read the reply. The only shared state is the main-thread handler, so calls
 * may overlap and replies may arrive in any order.
 */
package app.util.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.zalderel.fendeb.app.model.User;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import app.util.db.UserDao;

/**
 * The app's HTTP client for the URLs in app.api.ApiUrls. Each request is a POST on a background
 * thread, carrying the stored user's token in the "token" header; its callback runs on the main
 * thread. A reply other than 2xx, a refused connection or a timeout reaches onFailure with a
 * message for the user.
 */
public class ApiClient {

    public interface ApiCallback {
        void onSuccess(String body);

        void onFailure(String message);
    }

    private final Context context;
    /**
     * Bound to the main looper whichever thread builds the client, so every posted callback runs
     * on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ApiClient(Context context) {
        this.context = context;
    }

    /**
     * Returns the Settings.Secure ANDROID_ID string, or null when the client was built without a
     * context.
     */
    public String getDeviceIdentifier() {
        return context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Sends json as the request body; null sends "{}".
     */
    public void post(String json, String url, ApiCallback callback) {
        send(url, "application/json;charset=UTF-8", json == null ? "{}" : json, callback);
    }

    /**
     * Sends params as a form (application/x-www-form-urlencoded); null sends no fields.
     */
    public void postForm(Map<String, ?> params, String url, ApiCallback callback) {
        // Example: {a=1, b=null, c="x y"} gives "a=1&c=x+y". Null values are dropped, keys and
        // values are URL-encoded as UTF-8, and pairs follow the map's iteration order.
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    // A separator goes before every pair except the first, so the body never
                    // starts or ends with '&'.
                    form.append(form.length() == 0 ? "" : "&")
                            .append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8)).append('=')
                            .append(URLEncoder.encode(String.valueOf(entry.getValue()), StandardCharsets.UTF_8));
                }
            }
        }
        send(url, "application/x-www-form-urlencoded;charset=UTF-8", form.toString(), callback);
    }

    private void send(final String url, final String contentType, final String body, final ApiCallback callback) {
        // The token is taken here, before the thread starts, so a request carries the token
        // current when it was sent. A null user or null token sends no token header.
        User user = UserDao.getUser(context);
        final String token = user == null ? null : user.getToken();
        new Thread(() -> {
            String message;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // A connect longer than 10 s and a read stalled for 30 s both throw
                // SocketTimeoutException, which gives the timeout message.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(30000);
                connection.setRequestMethod("POST");
                // Output must be enabled before getOutputStream, or the body cannot be written.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                if (token != null) {
                    connection.setRequestProperty("token", token);
                }
                // Closing the stream finishes the body before getResponseCode waits for the reply.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                int code = connection.getResponseCode();
                // Integer division keeps only the hundreds digit. 204 gives 2 and succeeds; 302
                // gives 3 and 500 gives 5, and both fall through to the server-error message with
                // the code in it.
                if (code / 100 == 2) {
                    try (InputStream in = connection.getInputStream()) {
                        String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                        mainHandler.post(() -> callback.onSuccess(reply));
                        // Returning here skips the failure post below, so a success is never also
                        // reported as a failure.
                        return;
                    }
                }
                message = "服务器异常（" + code + "），请稍后重试";
            } catch (SocketTimeoutException e) {
                message = "请求超时，请稍后重试";
            } catch (IOException e) {
                // Any other I/O failure, a malformed URL included, gives the network message.
                message = "无法连接服务器，请检查网络";
            }
            // message is assigned in several branches, so it is not effectively final, and the
            // lambda needs this final copy.
            final String failure = message;
            mainHandler.post(() -> callback.onFailure(failure));
        }).start();
    }
}
