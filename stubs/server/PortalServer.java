// Server stand-in for the app's portal server: a small HTTP server on 127.0.0.1 (free port) that answers the app's
// API requests (PortalApi), the pages it only shows in a web view, placeholder images and download files; it also
// starts the FTP stand-in (FtpStandIn) for the trade pictures. start() sets the system properties portal.baseUrl,
// portal.ftpHost and portal.ftpPort, which the app reads for its server addresses.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import server.PortalState.Account;
import server.PortalState.Game;

public final class PortalServer {
    private static PortalServer running;
    private static volatile PortalState state;

    /** e.g. http://127.0.0.1:41234 (no trailing slash) */
    public final String baseUrl;
    private final HttpServer http;
    private final FtpStandIn ftp;
    private final Gson json;

    private PortalServer() throws Exception {
        state = load();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        ftp = new FtpStandIn(state.ftp.get("user"), state.ftp.get("password"), name -> {
            PortalState s = state;
            synchronized (s) { s.uploads.add(name); }
        });
        json = new GsonBuilder().serializeNulls().disableHtmlEscaping().registerTypeAdapter(String.class, new TypeAdapter<String>() {
            @Override public void write(JsonWriter w, String v) throws IOException { w.value(v == null ? null : absolute(v)); }
            @Override public String read(JsonReader r) { throw new UnsupportedOperationException(); }
        }).create();
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "portal-server"); t.setDaemon(true); return t; }));
        http.start();
    }

    /** Starts the HTTP and FTP stand-ins once (a second call returns the running server) and sets the properties. */
    public static synchronized PortalServer start() {
        if (running == null) {
            try { running = new PortalServer(); } catch (Exception e) { throw new IllegalStateException("portal server stand-in", e); }
            System.setProperty("portal.baseUrl", running.baseUrl);
            System.setProperty("portal.payBaseUrl", running.baseUrl);
            System.setProperty("portal.ftpHost", "127.0.0.1");
            System.setProperty("portal.ftpPort", String.valueOf(running.ftp.port));
        }
        return running;
    }

    /** The in-memory model (replaced by reset()). */
    public static PortalState model() { return state; }

    /** Re-seeds all state from the data file and forgets the uploaded pictures. */
    public static synchronized void reset() {
        state = load();
        if (running != null) running.ftp.clear();
    }

    /** Stops both stand-ins (the FTP server's threads would otherwise keep the JVM alive). */
    public static synchronized void stop() {
        if (running == null) return;
        running.http.stop(0);
        running.ftp.stop();
        running = null;
    }

    static PortalState load() {
        try (InputStream in = PortalServer.class.getResourceAsStream("/server/portal-data.json")) {
            if (in == null) throw new IllegalStateException("/server/portal-data.json is not on the class path");
            PortalState s = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
                    .fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), PortalState.class);
            s.afterLoad();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The data file names server paths; they are sent with the base URL in front. */
    private String absolute(String v) {
        return v.startsWith("/img/") || v.startsWith("/download/") || v.startsWith("/face/") || v.startsWith("/upload/") || v.startsWith("/?ct=")
                ? baseUrl + v : v;
    }

    // ================= HTTP =================
    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = new LinkedHashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), query, false);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (exchange.getRequestMethod().equals("POST") && (type == null || !type.startsWith("multipart")))
                parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), query, true);
            PortalState s = state;
            if (s.down) { send(exchange, 503, "text/plain", new byte[0]); return; }
            if (path.equals("/") || path.isEmpty()) {
                String html = page(s, query, exchange.getRequestHeaders().getFirst("token"));
                if (html != null) { send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8)); return; }
                Object reply = PortalApi.answer(s, query);
                if (reply == null) reply = PortalApi.map("code", 0, "data", null, "message", "未知接口: ct=" + query.get("ct") + "&ac=" + query.get("ac"));
                send(exchange, 200, "application/json; charset=utf-8", json.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/")) {
                send(exchange, 200, "image/png", png(path, path.contains("banner") || path.contains("launch") || path.contains("shot") ? 320 : 96,
                        path.contains("banner") || path.contains("launch") || path.contains("shot") ? 180 : 96));
            } else if (path.startsWith("/face/")) {
                byte[] face;
                synchronized (s) { face = s.faces.get(path.substring(6).replace(".jpg", "")); }
                if (face == null) send(exchange, 404, "text/plain", new byte[0]); else send(exchange, 200, "image/jpeg", face);
            } else if (path.startsWith("/upload/")) {
                java.io.File f = ftp.file(path.substring(8));
                if (f.isFile()) send(exchange, 200, "image/png", Files.readAllBytes(f.toPath()));
                else send(exchange, 404, "text/plain", new byte[0]);
            } else if (path.startsWith("/download/")) {
                download(exchange, s, path);
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            try { send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8)); } catch (IOException ignored) { }
        }
    }

    /** Query and form values; a non-empty form value wins over the query's (the Java side sends "&id=" plus a form id). */
    private static void parse(String raw, Map<String, String> into, boolean form) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            if (!form || !v.isEmpty() || !into.containsKey(k)) into.put(k, v);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = exchange.getRequestMethod().equals("HEAD");
        exchange.sendResponseHeaders(status, head ? -1 : body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) try (OutputStream o = exchange.getResponseBody()) { o.write(body); }
    }

    // ================= downloads =================
    static int appApkLength(PortalState s) { return Integer.parseInt(PortalApi.str(s.update.getOrDefault("apkKb", 64))) * 1024; }

    /** Deterministic file content: the same name and length always give the same bytes. */
    static byte[] fileBytes(String name, int length) {
        byte[] b = new byte[length];
        int seed = name.hashCode();
        for (int i = 0; i < length; i++) { seed = seed * 1103515245 + 12345; b[i] = (byte) (seed >>> 16); }
        if (length >= 4) { b[0] = 'P'; b[1] = 'K'; b[2] = 3; b[3] = 4; }
        return b;
    }

    /** /download/game/{id}.apk and /download/app/{versionCode}.apk, with Content-Length and Range (resume). */
    private void download(HttpExchange exchange, PortalState s, String path) throws IOException {
        String[] parts = path.split("/");
        if (parts.length != 4 || !parts[3].endsWith(".apk")) { send(exchange, 404, "text/plain", new byte[0]); return; }
        String id = parts[3].substring(0, parts[3].length() - 4);
        byte[] file;
        synchronized (s) {
            Game g = s.game(id);
            if (parts[2].equals("game") && g != null && g.system_type == 1) file = fileBytes("game" + id, g.apkKb * 1024);
            else if (parts[2].equals("app") && id.equals(PortalApi.str(s.update.get("versionCode")))) file = fileBytes("app" + id, appApkLength(s));
            else file = null;
        }
        if (file == null) { send(exchange, 404, "text/plain", new byte[0]); return; }
        String range = exchange.getRequestHeaders().getFirst("Range");
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + parts[3] + "\"");
        if (range != null && range.startsWith("bytes=")) {
            String[] r = range.substring(6).split("-", -1);
            long from = r[0].isEmpty() ? file.length - Long.parseLong(r[1]) : Long.parseLong(r[0]);
            long to = r[0].isEmpty() || r[1].isEmpty() ? file.length - 1 : Math.min(Long.parseLong(r[1]), file.length - 1);
            if (from < 0 || from >= file.length || from > to) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + file.length);
                send(exchange, 416, "application/octet-stream", new byte[0]);
                return;
            }
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
            byte[] part = java.util.Arrays.copyOfRange(file, (int) from, (int) to + 1);
            sendFile(exchange, 206, part, s.downloadKbPerSecond);
        } else {
            sendFile(exchange, 200, file, s.downloadKbPerSecond);
        }
    }

    /** A download's body, at most kbPerSecond KB a second when that is above 0; a client that goes away ends it. */
    private static void sendFile(HttpExchange exchange, int status, byte[] body, int kbPerSecond) throws IOException {
        if (kbPerSecond <= 0) { send(exchange, status, "application/vnd.android.package-archive", body); return; }
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream o = exchange.getResponseBody()) {
            for (int i = 0; i < body.length; i += 1024) {
                o.write(body, i, Math.min(1024, body.length - i));
                o.flush();
                Thread.sleep(1000L / kbPerSecond);
            }
        } catch (IOException | InterruptedException gone) {
            // the app paused or cancelled the download
        }
    }

    // ================= placeholder images =================
    /** A solid-colour PNG, its colour taken from the path. */
    static byte[] png(String key, int w, int h) {
        float hue = (key.hashCode() & 0xffff) / 65536f * 6, f = hue - (int) hue, v = 0.85f, p = v * 0.55f, dn = v * (1 - 0.45f * f), up = v * (1 - 0.45f * (1 - f));
        float[] c = switch ((int) hue) { case 0 -> new float[]{v, up, p}; case 1 -> new float[]{dn, v, p}; case 2 -> new float[]{p, v, up};
            case 3 -> new float[]{p, dn, v}; case 4 -> new float[]{up, p, v}; default -> new float[]{v, p, dn}; };
        int rgb = (Math.round(c[0] * 255) << 16) | (Math.round(c[1] * 255) << 8) | Math.round(c[2] * 255);
        byte[] row = new byte[1 + w * 3];
        for (int i = 0; i < w; i++) { row[1 + i * 3] = (byte) (rgb >> 16); row[2 + i * 3] = (byte) (rgb >> 8); row[3 + i * 3] = (byte) rgb; }
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) { for (int y = 0; y < h; y++) z.write(row); }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(png, "IHDR", new byte[]{0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
            chunk(png, "IDAT", raw.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream o, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        o.write(new byte[]{(byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length});
        o.write(t);
        o.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        o.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }

    // ================= pages shown in a web view =================
    private static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }
    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title)
                + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
    }

    /** The page for a web-view address (by ct/ac), or null when the request is an API call. */
    private String page(PortalState s, Map<String, String> query, String token) {
        String ct = query.getOrDefault("ct", ""), ac = query.getOrDefault("ac", "");
        synchronized (s) {
            Account byToken = s.account(token == null ? null : s.sessions.get(token));
            Account a = byToken != null ? byToken : s.account(query.get("uid"));
            switch (ct) {
                case "h5login": {
                    Game g = s.game(query.getOrDefault("gid", ""));
                    if (g == null) return html("游戏不存在", "<p>没有这个游戏。</p>");
                    if (a == null) return html("请先登录", "<p>登录后才能开始游戏。</p>");
                    PortalApi.played(s, a, g);
                    return html(g.name, "<p>" + esc(a.pet_name) + "，欢迎进入 " + esc(g.name) + "。</p><p>" + esc(g.content) + "</p><img src=\""
                            + baseUrl + "/img/game" + g.id + "_banner.png\">");
                }
                case "share": {
                    if (a == null) return html("邀请好友", "<p><a href=\"login://\">登录</a>后可查看您的邀请码。</p>");
                    long n = s.accounts.stream().filter(o -> o.invitedBy.equals(a.uid)).count();
                    return html("邀请好友", "<p>我的邀请码：<b>" + a.recommend() + "</b></p><p>已邀请 " + n + " 人</p><p>好友注册时填写邀请码即可加入您的团队。</p>");
                }
                case "team": {
                    if (a == null) return html("我的团队", "<p>请先登录。</p>");
                    StringBuilder b = new StringBuilder("<ul>");
                    for (Account o : s.accounts) if (o.invitedBy.equals(a.uid)) b.append("<li>").append(esc(o.pet_name)).append("</li>");
                    return html("我的团队", b.append("</ul>").toString());
                }
                case "aznews": {
                    PortalState.News n = s.news.stream().filter(o -> o.id.equals(query.get("id"))).findFirst().orElse(null);
                    return n == null ? html("资讯不存在", "") : html(n.title, "<p>" + esc(n.content) + "</p>");
                }
                case "azmall": {
                    if (!ac.equals("goods_jieshao")) return null;
                    PortalState.Product p = s.product(query.getOrDefault("id", ""));
                    return p == null ? html("商品不存在", "") : html(p.goods_name, "<p>" + esc(p.desc) + "</p><p>所需积分：" + p.price + "</p>");
                }
                case "h5apppay":
                    return html("果币充值", "<p>账号：" + (a == null ? "未登录" : esc(a.user_name)) + "</p><p>充值通道未开通，订单状态：未支付。</p>");
                case "account_m": {
                    if (ac.equals("contact")) return html("联系我们", "<p>客服电话：" + esc(s.about.get("phone")) + "</p><p>QQ：" + esc(s.about.get("qq"))
                            + "</p><p>邮箱：" + esc(s.about.get("email")) + "</p><p>微信：<img src=\"" + esc(absolute(s.about.get("weixin"))) + "\"></p>");
                    if (!ac.equals("coin")) return null;
                    if (a == null) return html("果币记录", "<p>请先登录。</p>");
                    StringBuilder b = new StringBuilder("<p>余额：" + PortalApi.money(a.coins) + "</p><ul>");
                    DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
                    for (PortalState.CoinEntry c : s.coinLog)
                        if (c.uid.equals(a.uid)) b.append("<li>").append(java.time.LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(c.time),
                                java.time.ZoneId.systemDefault()).format(f)).append(" ").append(esc(c.note)).append(" ").append(PortalApi.money(c.amount)).append("</li>");
                    return html("果币记录", b.append("</ul>").toString());
                }
                default:
                    return null;
            }
        }
    }
}
