/*
 * Runs ApiClient against the stub server that ServerTest provides. send pushes one request through
 * ApiClient and turns its callback into a return value, and post reads that value as a Result.
 * signed builds a signed body. The tests cover the signature check, password and SMS-code login, a
 * token stored through UserDao, form fields and the failure paths.
 */
package app.util.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.zalderel.fendeb.app.model.Result;
import com.zalderel.fendeb.app.model.User;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.api.ApiUrls;
import app.util.RandomStrings;
import app.util.SignUtil;
import app.util.db.UserDao;
import stubserver.ServerTest;

public class ApiClientTest extends ServerTest {

    private String reply;

    /**
     * form picks postForm with the map as fields, otherwise post with the map as JSON; reply is
     * cleared first so an earlier answer can't end the wait.
     */
    private String send(Map<String, String> body, String url, boolean form) {
        reply = null;
        ApiClient.ApiCallback callback = new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String body) {
                reply = body;
            }

            @Override
            public void onFailure(String message) {
                // The prefix tells a failure apart from a success body that holds the same text.
                reply = "failure: " + message;
            }
        };
        ApiClient client = new ApiClient(RuntimeEnvironment.getApplication());
        if (form) {
            client.postForm(body, url, callback);
        } else {
            client.post(new Gson().toJson(body), url, callback);
        }
        await(() -> reply != null);
        return reply;
    }

    private Result post(Map<String, String> body, String url) {
        return new Gson().fromJson(send(body, url, false), Result.class);
    }

    /** The fields, a nonce and a timestamp, signed as the screens sign them. */
    private static Map<String, String> signed(String... fields) {
        // The TreeMap keeps the signed fields in key order; sign goes only into the copy, so it is
        // never among the fields it signs.
        SortedMap<String, String> params = new TreeMap<>();
        // fields alternate key and value: signed("a", "1", "b", "2") gives a=1 and b=2.
        for (int i = 0; i < fields.length; i += 2) {
            params.put(fields[i], fields[i + 1]);
        }
        params.put("nonceStr", RandomStrings.randomString(16));
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        Map<String, String> body = new HashMap<>(params);
        body.put("sign", SignUtil.createSign("UTF-8", params));
        return body;
    }

    @Test
    public void signedRequestIsAcceptedAndAlteredBodyRefused() {
        Map<String, String> body = signed("phoneNumber", "13900000009");
        assertEquals(200, post(body, ApiUrls.sendSmsUrl).getStatus());
        assertEquals(6, server.smsCode("13900000009").length());

        // Editing a field after signing, without signing again, must get the body refused and no
        // code sent to the new number.
        body.put("phoneNumber", "13900000008");
        assertEquals("签名错误", post(body, ApiUrls.sendSmsUrl).getErrorMessage());
        assertNull(server.smsCode("13900000008"));
    }

    @Test
    public void wrongPasswordOrCodeIsRefusedAndTheStoredTokenIdentifiesTheUser() {
        assertEquals("账号或密码错误", post(signed("userPhonenum", "13800000001", "userPassword", "wrong"),
                ApiUrls.userLoginUrl).getErrorMessage());
        assertEquals(200, post(signed("userPhonenum", "13800000001", "userPassword", "manager123"),
                ApiUrls.userLoginUrl).getStatus());

        post(signed("phoneNumber", "13800000002"), ApiUrls.sendSmsUrl);
        String code = server.smsCode("13800000002");
        // Any six digits other than the real code, even when that code is 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals("验证码错误", post(signed("userPhonenum", "13800000002", "verificationCode", wrong),
                ApiUrls.phoneLoginUrl).getErrorMessage());
        Result login = post(signed("userPhonenum", "13800000002", "verificationCode", code), ApiUrls.phoneLoginUrl);
        // data arrives as nested maps; a JSON round trip turns it into a User.
        User clerk = new Gson().fromJson(new Gson().toJson(login.getData()), User.class);
        assertEquals(1, clerk.getPermissions());

        UserDao.insertUser(RuntimeEnvironment.getApplication(), 0, null, 0, 1, 1, 1, 1, null, null, null,
                clerk.getUserId(), clerk.getToken(), clerk.getUserPhonenum(), null, null, 1, "android");
        Map<?, ?> me = (Map<?, ?>) post(new HashMap<>(), ApiUrls.queryFendUserUrl).getData();
        assertEquals("13800000002", me.get("userPhonenum"));
    }

    @Test
    public void formFieldsReachTheServer() {
        Map<String, String> form = new HashMap<>();
        form.put("userPhonenum", "13800000003");
        Result judge = new Gson().fromJson(send(form, ApiUrls.judgePhoneUrl, true), Result.class);
        // Gson reads JSON numbers inside a Map as Double, hence 1.0.
        assertEquals(1.0, ((Map<?, ?>) judge.getData()).get("isUser"));
    }

    @Test
    public void refusedConnectionAndErrorReplyReachOnFailure() throws IOException {
        int port;
        // Binding port 0 and closing at once gives a port that was just free, so the connection to
        // it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        assertEquals("failure: 无法连接服务器，请检查网络", send(null, "http://localhost:" + port + "/", true));
        assertEquals("failure: 服务器异常（404），请稍后重试", send(null, server.baseUrl() + "no/such/route", true));
    }
}
