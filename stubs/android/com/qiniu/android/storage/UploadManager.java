// Stand-in for the Qiniu SDK's UploadManager (com.qiniu.android.storage), whose served SDK reaches
// only Qiniu's own hosts: sends the file to the stub server's upload route,
// POST <app.api.ApiUrls.baseUrl>qiniu/upload?token=<token>&key=<key> with the file's bytes as the
// body, on a background thread, and reports the reply on the main thread.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.api.ApiUrls;

public class UploadManager {

    private final Configuration config;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UploadManager(Configuration config) {
        this.config = config;
    }

    /**
     * Uploads file under key with the server's upload token. options (UploadOptions in the SDK)
     * is null at every caller.
     */
    public void put(final File file, final String key, final String token,
                    final UpCompletionHandler handler, Object options) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ResponseInfo info;
                JSONObject response = null;
                try {
                    URL url = new URL(ApiUrls.baseUrl + "qiniu/upload?token=" + URLEncoder.encode(token, "UTF-8")
                            + "&key=" + URLEncoder.encode(key, "UTF-8"));
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(config.connectTimeoutSeconds * 1000);
                    connection.setReadTimeout(config.responseTimeoutSeconds * 1000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/octet-stream");
                    try (OutputStream out = connection.getOutputStream()) {
                        Files.copy(file.toPath(), out);
                    }
                    int status = connection.getResponseCode();
                    InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                    String body = "";
                    if (in != null) {
                        try (InputStream input = in) {
                            body = new String(input.readAllBytes(), StandardCharsets.UTF_8);
                        }
                    }
                    connection.disconnect();
                    try {
                        response = new JSONObject(body);
                    } catch (JSONException e) {
                        // a reply that isn't JSON leaves response null
                    }
                    String error = null;
                    if (status != 200) {
                        error = response != null && response.has("error") ? response.optString("error")
                                : "upload failed: HTTP " + status;
                    }
                    info = new ResponseInfo(status, error);
                } catch (IOException e) {
                    info = new ResponseInfo(-1, e.toString());
                }
                final ResponseInfo result = info;
                final JSONObject reply = response;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.complete(key, result, reply);
                    }
                });
            }
        }).start();
    }
}
