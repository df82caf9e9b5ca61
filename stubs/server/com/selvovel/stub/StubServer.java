package com.selvovel.stub;
// Stand-in for the app's backends: one in-memory HTTP(S) server, replies computed from request and state.

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final int OK = 200000, EMPTY = 200001, RELOGIN = 400000, VERIFY = 400008;
    static final String CONFIG_KEY = "PRIVATE_KEY_PLACEHOLDER";

    interface H { Object call(Req r) throws Exception; }

    static final class Req {
        String path, msg = "";
        Headers headers;
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        Session session;

        String s(String... keys) {
            for (String k : keys) if (p.get(k) != null) return p.get(k);
            return null;
        }
        String s0(String k) { String v = p.get(k); return v == null ? "" : v; }
        int i(String k, int def) {
            try { return Integer.parseInt(p.get(k).trim()); } catch (Exception e) { return def; }
        }
        int page() { return Math.max(1, i("page", 1)); }
    }

    static final class Res {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        Res(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    }

    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    static final class User {
        String username, password, pushStatus = "on", saleId, saleName, dealerId, cityId;
        boolean mustVerify;
        User(String u, String pw, String saleId, String saleName, String dealerId, String cityId) {
            username = u; password = pw; this.saleId = saleId; this.saleName = saleName; this.dealerId = dealerId; this.cityId = cityId;
        }
    }

    static final class Session {
        final String token; final User user; boolean active = true, verified;
        Session(String t, User u) { token = t; user = u; }
    }

    private static final Map<String, Object[]> routes = new LinkedHashMap<>();
    private static final Map<String, Deque<Object[]>> forced = new HashMap<>();
    private static final List<Object[]> calls = new ArrayList<>();
    static final Map<String, User> users = new LinkedHashMap<>();
    static final Map<String, Session> sessions = new LinkedHashMap<>();
    static final Map<String, byte[]> uploads = new LinkedHashMap<>();
    static final List<Map<String, String>> tags = new ArrayList<>();
    static final Map<String, Object[]> configs = new LinkedHashMap<>();
    static int latestVersion, tokenSeq, uploadSeq, qrVersion, smsCode, flushCount;
    static boolean forceUpdate;
    static LocalDate flushDay;
    private static HttpServer http, https;

    private StubServer() {}

    public static synchronized void start() {
        if (http != null) return;
        try {
            String ip = System.getProperty("stub.ip", "127.0.0.1");
            if (routes.isEmpty()) {
                register();
                reset();
            }
            http = HttpServer.create(new InetSocketAddress(ip, 80), 0);
            http.createContext("/", StubServer::handle);
            http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub"); t.setDaemon(true); return t; }));
            http.start();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            char[] pw = "changeit".toCharArray();
            try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) { ks.load(in, pw); }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pw);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer s = HttpsServer.create(new InetSocketAddress(ip, 443), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            s.createContext("/", StubServer::handle);
            s.setExecutor(http.getExecutor());
            s.start();
            https = s;
        } catch (Exception e) {
            if (http != null) http.stop(0);
            http = null;
            throw new IllegalStateException("stub server: " + e, e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stub server on " + System.getProperty("stub.ip", "127.0.0.1") + ":80,443");
        Thread.currentThread().join();
    }

    public static final String USER = "13800000000", PASSWORD = "abc_123";

    public static synchronized void reset() {
        if (routes.isEmpty()) register();
        users.clear();
        users.put(USER, new User(USER, PASSWORD, "8148", "张三", "2001", "101"));
        users.put("13800000009", new User("13800000009", "abc_123", "8149", "李四", "2001", "101"));
        sessions.clear();
        forced.clear();
        calls.clear();
        uploads.clear();
        tags.clear();
        configs.clear();
        configs.put("home", new Object[]{6, "{\"tabs\":4}"});
        configs.put("ad", new Object[]{2, "{\"banner\":\"新车季\"}"});
        latestVersion = 1;
        forceUpdate = false;
        tokenSeq = 0;
        uploadSeq = 0;
        qrVersion = 1;
        smsCode = 0;
        flushCount = 0;
        flushDay = null;
        ClueApi.reset();
        StaffSeatApi.reset();
        PriceApi.reset();
        NewsLeadsApi.reset();
        IdentApi.reset();
        FinanceApi.reset();
    }

    // ---- test hooks ----

    /** Update check offers {@code version}; {@code force} marks it a forced update. */
    public static synchronized void setLatestVersion(int version, boolean force) { latestVersion = version; forceUpdate = force; }

    /** The next call whose path ends with {@code pathSuffix} answers {@code code} (100..599: that HTTP status). Queued. */
    public static synchronized void failNext(String pathSuffix, int code, String msg) {
        forced.computeIfAbsent(pathSuffix, k -> new ArrayDeque<>()).add(new Object[]{code, msg});
    }

    /** Every token issued so far stops working (yxt calls answer 400000 until the next login). */
    public static synchronized void expireTokens() {
        for (Session s : sessions.values()) s.active = false;
    }

    /** The account must re-verify by SMS/voice code before price calls (400008). */
    public static synchronized void requireVerify(String username, boolean on) {
        users.get(username).mustVerify = on;
        for (Session s : sessions.values()) if (s.user.username.equals(username)) s.verified = false;
    }

    /** The code the last modeprice/sendsms|sendvoice sent. */
    public static synchronized String lastSmsCode() { return String.valueOf(smsCode); }

    /** Parameters of every call so far whose path ends with {@code pathSuffix}, oldest first. */
    @SuppressWarnings("unchecked")
    public static synchronized List<Map<String, String>> calls(String pathSuffix) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Object[] c : calls) if (((String) c[0]).endsWith(pathSuffix)) out.add(new LinkedHashMap<>((Map<String, String>) c[1]));
        return out;
    }

    /** Whether each call so far whose path ends with {@code pathSuffix} came over TLS, oldest first. */
    public static synchronized List<Boolean> overTls(String pathSuffix) {
        List<Boolean> out = new ArrayList<>();
        for (Object[] c : calls) if (((String) c[0]).endsWith(pathSuffix)) out.add((Boolean) c[2]);
        return out;
    }

    /** Query maps of the tag calls (ab.html) so far. */
    public static synchronized List<Map<String, String>> tags() { return new ArrayList<>(tags); }

    /** Bytes stored by the upload under the relative path it answered. */
    public static synchronized byte[] upload(String path) { return uploads.get(path); }

    // ---- routing ----

    static void yxt(String key, H h) { routes.put("/" + key, new Object[]{"yxt", h}); }
    static void fin(String key, H h) { routes.put("/" + key, new Object[]{"fin", h}); }
    static void raw(String key, H h) { routes.put(key, new Object[]{"raw", h}); }

    private static void register() {
        raw("/api/package", StubServer::update);
        raw("/download/", r -> new Res(200, "application/vnd.android.package-archive", apk(r.path)));
        raw("/ab.html", r -> { tags.add(new LinkedHashMap<>(r.p)); return m("code", 1, "msg", "", "message", ""); });
        raw("/upload.php", StubServer::doUpload);
        raw("/upload/", r -> uploads.containsKey(r.path) ? new Res(200, mime(r.path), uploads.get(r.path)) : null);
        raw("/img/", r -> new Res(200, "image/png", png()));
        raw("/qrcode/", r -> new Res(200, "image/png", png()));
        raw("/onlineconfig/get", StubServer::config);
        yxt("login/login", StubServer::login);
        yxt("login/logout", r -> { r.session.active = false; r.msg = "已退出"; return null; });
        yxt("home/my", r -> m("brandPic", "https://api.dealer.example/img/brand_1.png", "loginName", user(r).username, "connectName", user(r).saleName,
                "dealerName", StaffSeatApi.DEALER, "businesslineName", PriceApi.brands.get(0).name, "leadsRemainingNum", NewsLeadsApi.leadsNum(),
                "vipRemainingDay", LocalDate.now().plusDays(180).toString(), "financeVipStatus", "金融VIP服务已开通"));
        yxt("set/push", r -> {
            String st = r.s0("status");
            if (!st.equals("on") && !st.equals("off")) throw new Fail(0, "参数错误");
            r.session.user.pushStatus = st;
            r.msg = st.equals("on") ? "推送已开启" : "推送已关闭";
            return null;
        });
        yxt("set/modifyPassword", r -> {
            User u = r.session.user;
            if (!u.password.equals(r.s0("oldpassword"))) throw new Fail(0, "原密码错误");
            if (!r.s0("newpassword").matches("\\w{6,18}")) throw new Fail(0, "新密码格式不正确");
            u.password = r.s0("newpassword");
            for (Session s : sessions.values()) if (s.user == u) s.active = false;
            r.msg = "密码修改成功，请重新登录";
            return null;
        });
        H send = r -> { smsCode = 1000 + (smsCode * 7 + 4321) % 9000; r.session.verified = false; r.msg = "验证码已发送"; return null; };
        H check = r -> {
            if (smsCode == 0 || !r.s0("vcode").equals(String.valueOf(smsCode))) throw new Fail(0, "验证码错误");
            r.session.verified = true;
            r.msg = "验证成功";
            return null;
        };
        yxt("modeprice/sendsms", send);
        yxt("modeprice/sendvoice", send);
        yxt("modeprice/checksms", check);
        yxt("modeprice/checkvoice", check);
        yxt("finance/credit", r -> m("qrcode", "http://api.dealer.example/qrcode/" + r.session.user.saleId + "_" + qrVersion + ".png"));
        yxt("finance/flushQrcode", r -> {
            qrVersion++;
            r.msg = "二维码已刷新";
            return m("qrcode", "http://api.dealer.example/qrcode/" + r.session.user.saleId + "_" + qrVersion + ".png");
        });
        ClueApi.register();
        StaffSeatApi.register();
        PriceApi.register();
        NewsLeadsApi.register();
        IdentApi.register();
        FinanceApi.register();
    }

    private static void handle(HttpExchange ex) {
        try {
            Res res;
            synchronized (StubServer.class) {
                res = dispatch(ex);
            }
            ex.getResponseHeaders().set("Content-Type", res.type);
            ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
            try (OutputStream o = ex.getResponseBody()) { o.write(res.body); }
        } catch (Exception e) {
            e.printStackTrace();
            try { ex.sendResponseHeaders(500, -1); } catch (Exception ignored) { }
        } finally {
            ex.close();
        }
    }

    private static Res dispatch(HttpExchange ex) throws Exception {
        Req r = parse(ex);
        calls.add(new Object[]{r.path, r.p, ex instanceof HttpsExchange});
        String key = null;
        for (String k : routes.keySet())
            if ((k.endsWith("/") ? r.path.contains(k) : r.path.endsWith(k)) && (key == null || k.length() > key.length())) key = k;
        if (key == null) return text(404, "not found: " + r.path);
        String kind = (String) routes.get(key)[0];
        H h = (H) routes.get(key)[1];
        for (Map.Entry<String, Deque<Object[]>> f : forced.entrySet()) {
            if (r.path.endsWith(f.getKey()) && !f.getValue().isEmpty()) {
                Object[] c = f.getValue().poll();
                int code = (Integer) c[0];
                if (code >= 100 && code < 600) return text(code, String.valueOf(c[1]));
                return json(m("code", code, "msg", c[1], "message", c[1], "data", null));
            }
        }
        try {
            if (kind.equals("raw")) {
                Object o = h.call(r);
                return o == null ? text(404, "not found: " + r.path) : o instanceof Res ? (Res) o : json(o);
            }
            if (kind.equals("yxt") && !key.equals("/login/login")) {
                r.session = session(r);
                if (r.session.user.mustVerify && !r.session.verified && key.startsWith("/car/") && !key.equals("/car/getSeriesModeList"))
                    throw new Fail(VERIFY, "请先验证手机");
            }
            Object data = h.call(r);
            return json(envelope(kind.equals("fin") ? 1 : OK, r.msg, data));
        } catch (Fail f) {
            return json(envelope(f.code, f.getMessage(), null));
        }
    }

    static Map<String, Object> envelope(int code, String msg, Object data) {
        return m("code", code, "msg", msg, "message", msg, "data", data);
    }

    private static Session session(Req r) {
        String t = ex(r.headers.getFirst("token"), r.p.get("token"));
        Session s = sessions.get(t);
        if (s == null || !s.active) throw new Fail(RELOGIN, "登录已过期，请重新登录");
        return s;
    }

    private static String ex(String a, String b) { return a != null && !a.isEmpty() ? a : b != null && !b.isEmpty() ? b : null; }

    private static Req parse(HttpExchange ex) throws Exception {
        Req r = new Req();
        r.path = ex.getRequestURI().getRawPath();
        r.headers = ex.getRequestHeaders();
        form(ex.getRequestURI().getRawQuery(), r.p);
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        }
        byte[] body = bo.toByteArray();
        String ct = String.valueOf(r.headers.getFirst("Content-Type"));
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
        if (ct.startsWith("multipart/") && b.find()) multipart(body, b.group(1), r);
        else if (body.length > 0) form(new String(body, StandardCharsets.UTF_8), r.p);
        return r;
    }

    private static void form(String s, Map<String, String> p) throws Exception {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int e = kv.indexOf('=');
            p.put(URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), "UTF-8"), e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
        }
    }

    private static void multipart(byte[] b, String boundary, Req r) {
        byte[] d = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int i = indexOf(b, d, 0);
        while (i >= 0 && i + d.length + 2 <= b.length && b[i + d.length] != '-') {
            int s = i + d.length + 2;
            int he = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), s);
            int next = indexOf(b, d, he + 4);
            if (he < 0 || next < 0) return;
            String head = new String(b, s, he - s, StandardCharsets.UTF_8);
            byte[] part = Arrays.copyOfRange(b, he + 4, next - 2);
            Matcher n = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
            Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            String name = n.find() ? n.group(1) : "";
            if (f.find()) {
                r.files.put(name, part);
                r.p.put(name + ".filename", f.group(1));
            } else {
                r.p.put(name, new String(part, StandardCharsets.UTF_8));
            }
            i = next;
        }
    }

    private static int indexOf(byte[] a, byte[] t, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - t.length; i++) {
            for (int j = 0; j < t.length; j++) if (a[i + j] != t[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- helpers for the area classes ----

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static <T> List<T> page(List<T> all, Req r, int size) {
        int from = Math.min(all.size(), (r.page() - 1) * size);
        if (from >= all.size()) r.msg = r.page() > 1 ? "暂无更多数据" : "暂无数据";
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static Res json(Object o) { return new Res(200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8)); }

    static Res text(int status, String s) { return new Res(status, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8)); }

    static Res html(String title, String body) {
        return new Res(200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static User user(Req r) { return r.session.user; }

    // ---- login ----

    private static Object login(Req r) {
        User u = users.get(r.s0("username"));
        if (u == null || !u.password.equals(r.s0("password"))) throw new Fail(0, "用户名或密码错误");
        Session s = new Session("tk_" + (++tokenSeq) + "_" + u.saleId, u);
        sessions.put(s.token, s);
        r.msg = "登录成功";
        Map<String, Object> perm = new LinkedHashMap<>();
        for (String k : new String[]{"shopManage", "clueManage", "priceManage", "statistCenter", "userManage", "buyNewcar", "faceAuth",
                "signPieces", "newsManage", "serviceSet", "saleRange", "leadsPurchase", "creditQrcode"}) perm.put(k, 1);
        return m("token", s.token, "pushStatus", u.pushStatus, "createAccount", 1, "sale_id", u.saleId, "sale_name", u.saleName,
                "city_id", u.cityId, "dealer_id", u.dealerId, "permission", perm);
    }

    // ---- update check, apk ----

    private static Object update(Req r) {
        int v = latestVersion;
        boolean newer = v > r.i("appversion", 0);
        String url = newer ? "http://update.example/download/app-" + v + ".apk" : "";
        return m("code", 1, "msg", "", "data", m("version", String.valueOf(v), "title", newer ? "发现新版本 " + v : "",
                "content", newer ? "版本 " + v + " 已发布" : "", "url", url, "md5_code", newer ? md5(apk(url)) : "", "is_force", newer && forceUpdate ? 1 : 0));
    }

    private static byte[] apk(String path) { return ("PK-stub-apk " + path.substring(path.lastIndexOf('/') + 1)).getBytes(StandardCharsets.UTF_8); }

    // ---- upload ----

    private static Object doUpload(Req r) {
        byte[] pic = r.files.get("pic");
        if (pic == null || pic.length == 0) return m("code", 0, "msg", "没有文件", "message", "没有文件", "pic", "", "data", null);
        if (r.p.get("md5") != null && !r.p.get("md5").equalsIgnoreCase(md5(pic)))
            return m("code", 0, "msg", "文件校验失败", "message", "文件校验失败", "pic", "", "data", null);
        String fn = r.s0("pic.filename");
        String ext = fn.lastIndexOf('.') > 0 ? fn.substring(fn.lastIndexOf('.')).toLowerCase() : ".jpg";
        String path = "/upload/" + LocalDate.now().toString().replace("-", "") + "/" + (++uploadSeq) + md5(pic).substring(0, 8) + ext;
        uploads.put(path, pic);
        return m("code", 1, "msg", "上传成功", "message", "上传成功", "pic", path, "data", m("pic", path));
    }

    private static String mime(String p) {
        return p.endsWith(".png") ? "image/png" : p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
    }

    private static byte[] pngCache;

    static byte[] png() {
        if (pngCache == null) {
            try {
                java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) img.setRGB(x, y, 0x3f7fbf);
                ByteArrayOutputStream o = new ByteArrayOutputStream();
                javax.imageio.ImageIO.write(img, "png", o);
                pngCache = o.toByteArray();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return pngCache;
    }

    // ---- online config ----

    private static Object config(Req r) {
        TreeMap<String, String> signed = new TreeMap<>(r.p);
        String token = signed.remove("token");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : signed.entrySet()) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        if (token == null || !token.equals(md5((sb + CONFIG_KEY).getBytes(StandardCharsets.UTF_8))))
            return m("code", 0, "msg", "签名错误", "data", null);
        Map<String, Object> data = new LinkedHashMap<>();
        for (String id : r.s0("module_ids").split(",")) {
            if (id.isEmpty()) continue;
            Matcher mv = Pattern.compile("(.+)_(\\d+)").matcher(id);
            String name = mv.matches() ? mv.group(1) : id;
            int have = mv.matches() ? Integer.parseInt(mv.group(2)) : 0;
            Object[] c = configs.get(name);
            if (c != null && (Integer) c[0] > have) data.put(name, m("version", c[0], "config", c[1]));
        }
        return m("code", 1, "msg", "", "data", data);
    }
}
