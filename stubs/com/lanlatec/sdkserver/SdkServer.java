/*
 * Stand-in for the game SDK's sign-in server (the addresses in PlugDmwSdkApi): an in-memory HTTP
 * server on 127.0.0.1 that answers the calls the plug-in makes, in the forms the plug-in sends and
 * reads (plain JSON, or 3DES through the plug-in's own DES where the plug-in uses it), each answer
 * computed from the request and the server's state. It is not the maker's server rebuilt.
 * start() points the plug-in's setting `dmw.sdk.base` at it and, unless the game has set them, hands
 * the plug-in the keys it shares with it (`dmw.des.key`, `dmw.aes.key`), new random ones. Where a
 * person would read an SMS or a mail, it prints the code it sends.
 */
package com.lanlatec.sdkserver;

import com.lanlatec.gamedmw.encrypt.DES;
import com.lanlatec.gamedmw.util.PlugUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

public class SdkServer implements HttpHandler {

    public static final String SETTING = "dmw.sdk.base";
    private static final String OK = "100";
    private static final String SIGN_SECRET = "YOUR_SIGN_SECRET";
    private static final long COLLECT_INTERVAL = 24 * 60 * 60 * 1000L;
    private static SdkServer instance;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<JSONObject> roles = new ArrayList<>();
    private boolean eventOpen;
    private int nextId = 1000;

    /** A registered user, as the server keeps it. */
    public static class User {
        public int uid;
        public String username;
        public String password;
        public String mobile;
        public String email;
        public boolean certificated;
        public String realName;
        public JSONObject device;
        public JSONArray games;
        public int unreadVouchers;
        public final List<JSONObject> children = new ArrayList<>();
    }

    /** Starts the server once and points the plug-in's setting at it. */
    public static synchronized SdkServer start() throws IOException {
        if (instance == null) {
            instance = new SdkServer();
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", instance);
            server.start();
            System.setProperty(SETTING, "http://127.0.0.1:" + server.getAddress().getPort());
            shareKey("dmw.des.key", 24);
            shareKey("dmw.aes.key", 16);
        }
        return instance;
    }

    private static void shareKey(String setting, int length) {
        if (System.getProperty(setting) == null) {
            StringBuilder key = new StringBuilder();
            for (int i = 0; i < length; i++) {
                key.append((char) ('a' + instance.random.nextInt(26)));
            }
            System.setProperty(setting, key.toString());
        }
    }

    public synchronized void reset() {
        users.clear();
        tokens.clear();
        codes.clear();
        roles.clear();
        eventOpen = false;
    }

    public synchronized User addUser(String username, String password, String mobile, String email) {
        User user = new User();
        user.uid = nextId++;
        user.username = username;
        user.password = password;
        user.mobile = mobile;
        user.email = email;
        users.put(username, user);
        return user;
    }

    public synchronized User user(String username) {
        return users.get(username);
    }

    public synchronized void addChildAccount(String username, String account) throws JSONException {
        User user = users.get(username);
        JSONObject child = new JSONObject();
        child.put("id", nextId++);
        child.put("uid", user.uid);
        child.put("account", account);
        child.put("game", "");
        child.put("last_login_time", 0);
        child.put("remark", "");
        child.put("defaultLogin", 1);
        user.children.add(child);
    }

    /** The last code sent to a phone number or an e-mail address. */
    public synchronized String sentCode(String to) {
        return codes.get(to);
    }

    public synchronized void setEventOpen(boolean open) {
        eventOpen = open;
    }

    public synchronized List<JSONObject> roles() {
        return new ArrayList<>(roles);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = read(exchange.getRequestBody());
        String answer;
        try {
            synchronized (this) {
                answer = answer(path, query == null ? "" : query, body);
            }
        } catch (Exception e) {
            answer = result("500", "服务器异常: " + e, null).toString();
        }
        byte[] bytes = answer.getBytes("UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private String answer(String path, String query, String body) throws Exception {
        switch (path) {
            case "/Api/register":
                return register(new JSONObject(body)).toString();
            case "/Api/checklogin":
                return login(new JSONObject(body)).toString();
            case "/common/getDynamicCode.shtml":
                return des(sendCode(desBody(body), "mobile"));
            case "/common/sendEmail.shtml":
                return des(sendCode(desBody(body), "email"));
            case "/user/canFindPwd.shtml":
                return des(canFindPwd(param(query, "account")));
            case "/user/updPwd.shtml":
                return des(updatePassword(desBody(body)));
            case "/ApiUser/bindIdcard":
                return bindIdCard(new JSONObject(body)).toString();
            case "/third/need2Certificate.shtml":
                return des(needCertificate(param(query, "token")));
            case "/collector/getCollectParam.shtml":
                return des(result(OK, "", new JSONObject().put("flag", true).put("interval", COLLECT_INTERVAL)));
            case "/collector/collectGames.shtml":
                return des(collectGames(desBody(body)));
            case "/device/bind.shtml":
                return des(bindDevice(desBody(body)));
            case "/activity/isShowActivity.shtml":
                return des(result(OK, "", new JSONObject().put("flag", eventOpen && tokens.containsKey(param(query, "token")))));
            case "/boot/api/message/voucher":
                return voucherMessage(new JSONObject(body), false).toString();
            case "/boot/api/message/voucher/read":
                return voucherMessage(new JSONObject(body), true).toString();
            case "/api/updateChildAccount.shtml":
                return des(updateChildAccount(desBody(body)));
            case "/cpserver/gameData.shtml":
                return gameData(new JSONObject(body)).toString();
            default:
                return result("404", "接口不存在: " + path, null).toString();
        }
    }

    private JSONObject register(JSONObject request) throws JSONException {
        String username = request.optString("username");
        if (users.containsKey(username)) {
            return result("101", "用户名已存在", null);
        }
        if (!request.optString("password").equals(request.optString("re_password"))) {
            return result("101", "两次输入的密码不一致", null);
        }
        User user = addUser(username, request.optString("password"), null, request.optString("email", null));
        return result(OK, "注册成功", new JSONObject().put("uid", user.uid));
    }

    private JSONObject login(JSONObject request) throws JSONException {
        User user = find(request.optString("username"));
        if (user == null) {
            return result("102", "账号不存在", null);
        }
        if (!user.password.equals(request.optString("password"))) {
            return result("103", "密码错误", null);
        }
        if (user.children.isEmpty()) {
            addChildAccount(user.username, user.username + "_1");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        JSONObject data = new JSONObject();
        data.put("uid", user.uid);
        data.put("nickname", user.username);
        data.put("token", token);
        data.put("certificated", user.certificated);
        data.put("accounts", new JSONArray(user.children));
        return result(OK, "登录成功", data);
    }

    private JSONObject sendCode(JSONObject request, String channel) throws JSONException {
        String to = request.optString(channel);
        boolean bound = find(to) != null;
        if ("forget".equals(request.optString("type")) && !bound) {
            return result("104", "该" + ("mobile".equals(channel) ? "手机号" : "邮箱") + "未绑定账号", null);
        }
        if ("register".equals(request.optString("type")) && bound) {
            return result("104", "该手机号已注册", null);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(to, code);
        System.out.println("SDK server: " + ("mobile".equals(channel) ? "SMS" : "mail") + " to " + to + ": 验证码 " + code);
        return result(OK, "验证码已发送", new JSONObject());
    }

    private JSONObject canFindPwd(String account) throws JSONException {
        User user = find(account);
        if (user == null) {
            return result("102", "账号不存在", null);
        }
        String findType = user.mobile != null && user.email != null ? "all" : user.mobile != null ? "mobile" : "email";
        JSONObject data = new JSONObject();
        data.put("flag", user.mobile != null || user.email != null);
        data.put("findType", findType);
        data.put("uid", user.uid);
        return result(OK, "", data);
    }

    private JSONObject updatePassword(JSONObject request) throws JSONException {
        String account = request.optString("account");
        User user = find(account);
        if (user == null || user.uid != request.optInt("uid")) {
            return result("105", "手机号或邮箱与账号不匹配", null);
        }
        if (!request.optString("dynamicCode").equals(codes.get(account))) {
            return result("106", "验证码错误", null);
        }
        codes.remove(account);
        user.password = request.optString("newPwd");
        return result(OK, "密码设置成功", new JSONObject());
    }

    private JSONObject bindIdCard(JSONObject request) throws JSONException {
        User user = tokens.get(request.optString("token"));
        if (user == null) {
            return result("107", "登录已失效", null);
        }
        String idCard = request.optString("id_card");
        Date birth = idCard.matches("\\d{17}[\\dXx]") ? birth(idCard.substring(6, 14)) : null;
        if (birth == null) {
            return result("108", "身份证号不正确", null);
        }
        Calendar adult = Calendar.getInstance();
        adult.add(Calendar.YEAR, -18);
        user.certificated = true;
        user.realName = request.optString("real_name");
        return result(OK, "认证成功", new JSONObject().put("fcm", birth.after(adult.getTime()) ? 0 : 1));
    }

    private JSONObject needCertificate(String token) throws JSONException {
        User user = tokens.get(token);
        if (user == null) {
            return result("107", "登录已失效", null);
        }
        return result(OK, "", new JSONObject().put("flag", !user.certificated));
    }

    private JSONObject collectGames(JSONObject request) throws JSONException {
        User user = tokens.get(request.optString("token"));
        if (user == null) {
            return result("107", "登录已失效", null);
        }
        user.games = request.optJSONArray("games");
        return result(OK, "", new JSONObject().put("count", user.games == null ? 0 : user.games.length()));
    }

    private JSONObject bindDevice(JSONObject request) throws JSONException {
        User user = tokens.get(request.optString("token"));
        if (user == null) {
            return result("107", "登录已失效", null);
        }
        user.device = request;
        return result(OK, "", new JSONObject());
    }

    private JSONObject voucherMessage(JSONObject request, boolean read) throws JSONException {
        User user = tokens.get(request.optString("token"));
        if (user == null) {
            return new JSONObject().put("code", 401).put("msg", "登录已失效");
        }
        if (read) {
            user.unreadVouchers = 0;
        }
        return new JSONObject().put("code", 200).put("data", new JSONObject().put("unreadNum", user.unreadVouchers));
    }

    private JSONObject updateChildAccount(JSONObject request) throws JSONException {
        for (User user : users.values()) {
            for (JSONObject child : user.children) {
                if (child.optInt("id") == request.optInt("id") && user.uid == request.optInt("uid")) {
                    child.put("remark", request.optString("remark"));
                    child.put("defaultLogin", request.optInt("defaultlogin"));
                    child.put("last_login_time", System.currentTimeMillis());
                    return result(OK, "", new JSONObject());
                }
            }
        }
        return result("109", "子账号不存在", null);
    }

    private JSONObject gameData(JSONObject request) throws Exception {
        String sign = PlugUtils.getMD5("appId=" + request.optString("appId") + "&roleInfo=" + request.optString("roleInfo")
                + "&timestamp=" + request.optString("timestamp") + SIGN_SECRET);
        if (!sign.equals(request.optString("sign"))) {
            return result("3003", "签名错误", null);
        }
        JSONObject role = new JSONObject(URLDecoder.decode(request.optString("roleInfo"), "UTF-8"));
        if (role.optString("zoneId").isEmpty() || role.optString("roleId").isEmpty()) {
            return result("3004", "角色信息不完整", null);
        }
        roles.add(role);
        return result(OK, "提交成功", new JSONObject());
    }

    private User find(String account) {
        for (User user : users.values()) {
            if (account.equals(user.username) || account.equals(user.mobile) || account.equals(user.email)) {
                return user;
            }
        }
        return null;
    }

    private static Date birth(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            return format.parse(yyyyMMdd);
        } catch (ParseException e) {
            return null;
        }
    }

    private static JSONObject result(String code, String msg, JSONObject data) {
        try {
            return new JSONObject().put("code", code).put("msg", msg).put("data", data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject desBody(String body) throws Exception {
        return new JSONObject(DES.decrypt3DesNOIps(URLDecoder.decode(body, "UTF-8"), ""));
    }

    private static String des(JSONObject answer) throws Exception {
        return DES.encryptDesNoIps(answer.toString());
    }

    private static String param(String query, String name) throws IOException {
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
            }
        }
        return "";
    }

    private static String read(InputStream in) {
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }
}
