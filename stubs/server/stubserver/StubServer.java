/*
 * Stand-in for the merchant server that the app reaches through app.util.net.ApiClient and the URLs
 * in app.api.ApiUrls; the real server can't be had. Plain Java on the JDK's HTTP server and gson,
 * state in memory, loaded at start from seed.json beside this file. Each route does its work on that
 * state, checks a signed request's "sign" by app.util.SignUtil's rule, and replies
 * {"status": 200, "data": ...} or {"status": 400, "errorMessage": "..."}. SMS codes, which a real
 * server would text, are printed and readable through smsCode(phone). Files sent to the upload
 * route (the Qiniu replacement) are kept under their key, readable through file(key).
 *
 * By itself: java -cp <class path> stubserver.StubServer [port]; from tests: new StubServer(0),
 * set the system property fendeb.baseUrl to baseUrl() before ApiUrls is first used, then start().
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import app.api.ApiUrls;
import app.util.SignUtil;

public class StubServer {

    /** The path every route hangs under, as in ApiUrls' base URL. */
    public static final String PATH = "/merchantApp/";

    public static void main(String[] args) {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("Merchant server stand-in at " + server.baseUrl());
    }

    /** A refusal: its message goes to the app as errorMessage. */
    static class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    interface Handler {
        Object handle(Request request) throws Refused;
    }

    record Route(Handler handler, String[] signed) {
    }

    final class Request {
        final JsonObject params;
        final String token;

        Request(JsonObject params, String token) {
            this.params = params;
            this.token = token;
        }

        String get(String name) {
            return str(params, name);
        }

        /** The id of the current shop of the request's user. */
        String shopId() throws Refused {
            return str(myShop(user()), "shopId");
        }

        /** The user whose login token the request carries. */
        JsonObject user() throws Refused {
            JsonObject user = token == null ? null : sessions.get(token);
            if (user == null) {
                throw new Refused("登录已失效，请重新登录");
            }
            return user;
        }
    }

    private final HttpServer http;
    private final JsonObject db;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Set<String> uploadTokens = ConcurrentHashMap.newKeySet();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    /** Binds the port (0 picks a free one) and loads the seed; start() opens the routes. */
    public StubServer(int port) {
        try (Reader seed = new InputStreamReader(StubServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(seed).getAsJsonObject();
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port() + PATH;
    }

    /** The last SMS code made for phone and not yet used, or null. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The bytes uploaded under key, or null. */
    public byte[] file(String key) {
        return files.get(key);
    }

    /** The user with this phone number as the server holds it, or null. */
    public JsonObject user(String phone) {
        return userBy("userPhonenum", phone);
    }

    /** The seed table of that name as the server holds it now (made if missing). */
    public JsonArray rows(String name) {
        return array(name);
    }

    public void stop() {
        http.stop(0);
    }

    public StubServer start() {
        accountRoutes();
        MineRoutes.register(this);
        SeckillRoutes.register(this);
        StaffRoutes.register(this);
        ShopRoutes.register(this);
        MoneyRoutes.register(this);
        CertificationRoutes.register(this);
        OrderRoutes.register(this);
        GoodsRoutes.register(this);
        http.createContext("/", exchange -> {
            try {
                serve(exchange);
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply(exchange, 500, error(String.valueOf(e)));
            } finally {
                exchange.close();
            }
        });
        http.start();
        return this;
    }

    /** Adds a route; a request to it must carry a "sign" over the named fields. */
    void route(String url, Handler handler, String... signed) {
        routes.put(url.substring(ApiUrls.baseUrl.length()), new Route(handler, signed));
    }

    // ---- login and account ----

    private void accountRoutes() {
        route(ApiUrls.sendSmsUrl, r -> {
            String phone = r.get("phoneNumber");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw new Refused("手机号格式不正确");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(phone, code);
            System.out.println("SMS code for " + phone + ": " + code);
            return null;
        }, "phoneNumber", "nonceStr", "timestamp");
        route(ApiUrls.phoneLoginUrl, r -> {
            String phone = r.get("userPhonenum");
            checkCode(phone, r.get("verificationCode"));
            JsonObject user = userBy("userPhonenum", phone);
            if (user == null) {
                user = newUser();
                setPhone(user, phone);
            }
            return login(user);
        }, "userPhonenum", "verificationCode", "nonceStr", "timestamp");
        route(ApiUrls.userLoginUrl, r -> {
            JsonObject user = userBy("userPhonenum", r.get("userPhonenum"));
            if (user == null || str(user, "userPassword") == null || !str(user, "userPassword").equals(r.get("userPassword"))) {
                throw new Refused("账号或密码错误");
            }
            return login(user);
        }, "userPhonenum", "userPassword", "nonceStr", "timestamp");
        route(ApiUrls.thirdPartyOneKeyLoginUrl, r -> {
            JsonObject user = userBy("userWx", r.get("userWx"));
            if (user == null) {
                user = newUser();
                bindWx(user, r.get("userWx"), r.get("userName"));
            }
            return login(user);
        }, "deviceIdentifier", "platform", "userHeadimg", "userName", "userWx", "wechatUnionId", "nonceStr", "timestamp");
        route(ApiUrls.setUserPhoneUrl, r -> {
            JsonObject me = r.user();
            JsonObject owner = otherOwner(me, r.get("userPhonenum"), r.get("verificationCode"));
            if (owner != null) {
                // The number has an account already: the WeChat sign-in joins it.
                bindWx(owner, str(me, "userWx"), str(me, "wechatNickName"));
                array("users").remove(me);
                sessions.remove(r.token);
                return login(owner);
            }
            setPhone(me, r.get("userPhonenum"));
            return view(me, r.token);
        }, "userPhonenum", "verificationCode", "nonceStr", "timestamp");
        route(ApiUrls.queryFendUserUrl, r -> view(r.user(), r.token));
        route(ApiUrls.judgePhoneUrl, r -> {
            JsonObject judge = new JsonObject();
            judge.addProperty("isUser", userBy("userPhonenum", r.get("userPhonenum")) == null ? 0 : 1);
            return judge;
        });
        Handler checkPhone = r -> {
            checkCode(r.get("smsPhoneNumber"), r.get("smsCode"));
            return null;
        };
        route(ApiUrls.checkVerificationPhoneUrl, checkPhone);
        route(ApiUrls.verificationPhoneUrl, checkPhone);
        route(ApiUrls.setUserPasswordUrl, r -> {
            String phone = r.get("userPhonenum");
            checkCode(phone, r.get("verificationCode"));
            JsonObject user = userBy("userPhonenum", phone);
            if (user == null) {
                throw new Refused("该手机号未注册");
            }
            user.addProperty("userPassword", r.get("userPassword"));
            user.addProperty("isSetPassword", 1);
            user.addProperty("isNewUser", 1);
            return null;
        }, "userPhonenum", "userPassword", "verificationCode", "nonceStr", "timestamp");
        route(ApiUrls.setUserWxUrl, r -> {
            JsonObject me = r.user();
            JsonObject other = userBy("userWx", r.get("userWx"));
            if (other != null && other != me) {
                throw new Refused("该微信已绑定其他账号");
            }
            bindWx(me, r.get("userWx"), r.get("userName"));
            return null;
        }, "userWx", "userName", "userHeadimg", "wechatUnionId", "nonceStr", "timestamp");
        route(ApiUrls.CHANGE_BIND_PHONE, r -> {
            JsonObject me = r.user();
            JsonObject owner = otherOwner(me, r.get("smsPhoneNumber"), r.get("smsCode"));
            if (owner != null) {
                // The user chose to give up the account that held the number.
                owner.remove("userPhonenum");
                owner.addProperty("isPhone", 0);
            }
            setPhone(me, r.get("smsPhoneNumber"));
            return null;
        });
        route(ApiUrls.CANCEL_ACCOUNT, r -> {
            JsonObject request = new JsonObject();
            request.add("userId", r.user().get("userId"));
            request.addProperty("text", r.get("text"));
            request.addProperty("image", r.get("image"));
            array("cancellations").add(request);
            return null;
        });
        route(ApiUrls.BINDING_SHOP_LIST, r -> {
            JsonArray list = new JsonArray();
            for (JsonElement id : shopIds(r.user())) {
                JsonObject shop = shop(id.getAsString());
                JsonObject item = new JsonObject();
                for (String field : new String[]{"shopId", "shopName", "userPhone"}) {
                    item.add(field, shop.get(field));
                }
                list.add(item);
            }
            return list;
        });
        Handler selectShop = r -> {
            JsonObject me = r.user();
            JsonObject shop = shop(r.get("fendeShopId"));
            if (shop == null || !shopIds(me).contains(shop.get("shopId"))) {
                throw new Refused("您不是该店铺的店员");
            }
            me.add("shopId", shop.get("shopId"));
            return null;
        };
        route(ApiUrls.SELECT_SHOP_LOGIN, selectShop);
        route(ApiUrls.employeeDelDoneUrl, r -> {
            // A clerk leaves the shop he is logged into; he stays a clerk of his other shops.
            JsonObject me = r.user();
            StaffRoutes.leave(this, me, me.get("shopId"));
            return null;
        });
        route(ApiUrls.SWITCH_SHOP, selectShop);
        route(ApiUrls.queryShopTypeUrl, r -> {
            JsonObject shop = myShop(r.user());
            JsonObject status = new JsonObject();
            for (String field : new String[]{"shopCertificationType", "shopInfoType", "shopPayType"}) {
                status.add(field, shop.get(field));
            }
            // Publishing reads the certification and the payout account under these names, and
            // the contract: 0 signed.
            status.add("shopAuthenticationType", shop.get("shopCertificationType"));
            status.add("shopCollectionType", shop.get("shopPayType"));
            status.addProperty("isSigning", shop.has("isSigning") ? shop.get("isSigning").getAsInt() : 1);
            return status;
        });
        route(ApiUrls.fastShopUrl, r -> {
            JsonObject me = r.user();
            JsonObject shop = new JsonObject();
            int shopId = nextId("shops", "shopId");
            shop.addProperty("shopId", shopId);
            shop.addProperty("shopName", r.get("shopName"));
            shop.addProperty("shopImage", r.get("shopImage"));
            shop.add("userId", me.get("userId"));
            shop.add("userPhone", me.get("userPhonenum"));
            // 3: not set up yet.
            for (String field : new String[]{"shopCertificationType", "shopInfoType", "shopPayType"}) {
                shop.addProperty(field, 3);
            }
            array("shops").add(shop);
            me.addProperty("permissions", 0);
            me.addProperty("isShop", 1);
            me.add("shopId", shop.get("shopId"));
            JsonArray ids = new JsonArray();
            ids.add(shopId);
            me.add("shopIds", ids);
            return null;
        });
        route(ApiUrls.qiniuUploadTokenUrl, r -> {
            String token = newToken();
            uploadTokens.add(token);
            return token;
        });
    }

    void checkCode(String phone, String code) throws Refused {
        if (phone == null || code == null || !code.equals(smsCodes.get(phone))) {
            throw new Refused("验证码错误");
        }
        smsCodes.remove(phone);
    }

    /** Checks the SMS code for phone; returns the other user who holds phone, or null. */
    private JsonObject otherOwner(JsonObject me, String phone, String code) throws Refused {
        checkCode(phone, code);
        JsonObject owner = userBy("userPhonenum", phone);
        return owner == me ? null : owner;
    }

    private static void setPhone(JsonObject user, String phone) {
        user.addProperty("userPhonenum", phone);
        user.addProperty("isPhone", 1);
    }

    private Object login(JsonObject user) {
        String token = newToken();
        sessions.put(token, user);
        return view(user, token);
    }

    /** The user as the app's User model reads it, with the name and image of his current shop. */
    private JsonObject view(JsonObject user, String token) {
        JsonObject view = user.deepCopy();
        JsonObject shop = shop(str(user, "shopId"));
        for (String field : new String[]{"shopName", "shopImage"}) {
            view.add(field, shop == null ? null : shop.get(field));
        }
        view.remove("userPassword");
        view.remove("shopIds");
        view.addProperty("token", token);
        return view;
    }

    private JsonObject newUser() {
        JsonObject user = new JsonObject();
        user.addProperty("userId", nextId("users", "userId"));
        user.addProperty("permissions", 2);
        for (String field : new String[]{"isPhone", "isShop", "isNewUser", "isSetPassword", "isBindingWeChat", "accountIrregularities", "capital"}) {
            user.addProperty(field, 0);
        }
        user.addProperty("platform", "android");
        user.addProperty("registerTime", now());
        array("users").add(user);
        return user;
    }

    private static void bindWx(JsonObject user, String userWx, String nickName) {
        user.addProperty("userWx", userWx);
        user.addProperty("wechatNickName", nickName);
        user.addProperty("isBindingWeChat", 1);
    }

    /** The first row of table whose field holds value, or null. */
    JsonObject find(String table, String field, String value) {
        for (JsonElement row : array(table)) {
            if (value != null && value.equals(str(row.getAsJsonObject(), field))) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject userBy(String field, String value) {
        return find("users", field, value);
    }

    /** The shop with this id as the server holds it, or null. */
    public JsonObject shop(String shopId) {
        return find("shops", "shopId", shopId);
    }

    JsonObject myShop(JsonObject user) throws Refused {
        JsonObject shop = shop(str(user, "shopId"));
        if (shop == null) {
            throw new Refused("您还没有店铺");
        }
        return shop;
    }

    static JsonArray shopIds(JsonObject user) {
        return user.has("shopIds") ? user.getAsJsonArray("shopIds") : new JsonArray();
    }

    JsonArray array(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    int nextId(String table, String idField) {
        int max = 0;
        for (JsonElement row : array(table)) {
            max = Math.max(max, row.getAsJsonObject().get(idField).getAsInt());
        }
        return max + 1;
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return HexFormat.of().formatHex(bytes);
    }

    /** Page pageNum (from 1) of rows, pageSize rows a page, as the lists ask for them. */
    static JsonArray page(JsonArray rows, Request request) {
        int size = Integer.parseInt(request.get("pageSize"));
        int from = (Integer.parseInt(request.get("pageNum")) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, rows.size()); i++) {
            page.add(rows.get(i));
        }
        return page;
    }

    /** The time now, as the server writes every time it stamps. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String str(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    // ---- HTTP ----

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.startsWith(PATH) ? path.substring(PATH.length()) : path;
        byte[] body = exchange.getRequestBody().readAllBytes();
        JsonObject params = new JsonObject();
        putForm(params, exchange.getRequestURI().getRawQuery());
        if (name.equals("qiniu/upload")) {
            upload(exchange, params, body);
            return;
        }
        Route route = routes.get(name);
        if (route == null) {
            reply(exchange, 404, error("no route " + path));
            return;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            JsonParser.parseString(text).getAsJsonObject().entrySet().forEach(e -> params.add(e.getKey(), e.getValue()));
        } else {
            putForm(params, text);
        }
        Request request = new Request(params, exchange.getRequestHeaders().getFirst("token"));
        JsonObject result = new JsonObject();
        synchronized (this) {
            try {
                checkSign(route, request);
                Object data = route.handler().handle(request);
                result.addProperty("status", 200);
                result.add("data", gson.toJsonTree(data));
            } catch (Refused e) {
                result.addProperty("status", 400);
                result.addProperty("errorMessage", e.getMessage());
            }
        }
        reply(exchange, 200, result);
    }

    private static void checkSign(Route route, Request request) throws Refused {
        if (route.signed().length == 0) {
            return;
        }
        SortedMap<String, String> signed = new TreeMap<>();
        for (String field : route.signed()) {
            signed.put(field, request.get(field));
        }
        if (!SignUtil.createSign("UTF-8", signed).equals(request.get("sign"))) {
            throw new Refused("签名错误");
        }
    }

    /** POST qiniu/upload?token=&key= with the file's bytes as the body. */
    private void upload(HttpExchange exchange, JsonObject query, byte[] body) throws IOException {
        String key = str(query, "key");
        if (key == null || !uploadTokens.contains(String.valueOf(str(query, "token")))) {
            reply(exchange, 401, error("invalid upload token"));
            return;
        }
        files.put(key, body);
        JsonObject reply = new JsonObject();
        reply.addProperty("key", key);
        try {
            reply.addProperty("hash", HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(body)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        reply(exchange, 200, reply);
    }

    private static void putForm(JsonObject params, String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.addProperty(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    private static void reply(HttpExchange exchange, int code, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
