// Stand-in for the shop server the app talks to (the real one can't be had here): computed from its seed data.
package com.pelvizo.luckgo.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the shop server the app talks to: every endpoint the app calls, under /v1/app/, with
 * the app's envelope {"code":10000,"msg":"","data":...}. State lives in {@link ShopData}; the
 * routes are split by area (catalog, orders, disputes, rewards, user, scan).
 */
public final class ShopServer {

    static final int CODE_OK = 10000;
    static final int CODE_NOT_FOUND = 10001;
    static final int CODE_MISSING = 10002;
    static final int CODE_BAD_PARAM = 10005;
    static final int CODE_REFUSED = 10006;
    static final int CODE_BAD_TOKEN = 11001;

    private static final String PREFIX = "/v1/app/";

    /** A refusal answered as {"code":code,"msg":message}. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Route {
        Object handle(Req r) throws Exception;
    }

    /** One request: query and form fields together, uploaded files, and the signed-in user. */
    static final class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        ShopData.User user;
        String token;

        String get(String key) {
            return params.get(key);
        }

        String need(String key) {
            String v = params.get(key);
            if (v == null || v.trim().isEmpty()) throw new ApiError(CODE_MISSING, "缺少参数" + key);
            return v.trim();
        }

        int needInt(String key) {
            try {
                return Integer.parseInt(need(key));
            } catch (NumberFormatException e) {
                throw new ApiError(CODE_BAD_PARAM, "参数格式错误：" + key);
            }
        }

        int intOr(String key, int def) {
            String v = params.get(key);
            return v == null || v.trim().isEmpty() ? def : needInt(key);
        }
    }

    final ShopData data;
    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> userRoutes = new HashSet<>();
    private final Map<String, byte[]> images = new HashMap<>();

    private ShopServer(int port) throws IOException {
        data = ShopData.load();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        // one thread a request, so a slow one (a picture) holds up no other
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "shop-server");
            t.setDaemon(true);
            return t;
        }));
        data.host = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        new CatalogRoutes(this);
        new OrderRoutes(this);
        new DisputeRoutes(this);
        new RewardRoutes(this);
        new UserRoutes(this);
        new ScanRoutes(this);
    }

    /** Starts on 127.0.0.1; port 0 takes a free one. */
    public static ShopServer start(int port) {
        try {
            ShopServer server = new ShopServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** What ApiConfig.HOST is set to: the app's paths are relative to it. */
    public String baseUrl() {
        return data.host + "v1/app/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Back to the seed data, as at start. */
    public void reset() {
        synchronized (data) {
            data.reset();
        }
    }

    /** The last login code send-login-sms made for this number, or null. */
    public String lastSmsCode(String mobile) {
        synchronized (data) {
            return data.smsCodes.get(mobile);
        }
    }

    public static void main(String[] args) {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("LuckGo stand-in shop server: " + server.baseUrl());
        System.out.println("Seeded user token: test-token (mobile 13800138000)");
    }

    void route(String path, boolean needsUser, Route r) {
        routes.put(path, r);
        if (needsUser) userRoutes.add(path);
    }

    /** One page of a list: page_from is the offset of the next page. */
    Map<String, Object> page(List<?> all, Req r) {
        int start = 0;
        try {
            String from = r.get("page_from");
            if (from != null && !from.isEmpty()) start = Integer.parseInt(from);
        } catch (NumberFormatException ignored) {
            // an unreadable cursor starts over
        }
        start = Math.max(0, Math.min(start, all.size()));
        int end = Math.min(all.size(), start + data.page_size);
        return ShopData.obj("page_from", String.valueOf(end), "is_last_page", end >= all.size(),
                "list", new ArrayList<>(all.subList(start, end)));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", image(path.substring(5)));
                return;
            }
            if (path.startsWith("/upload/")) {
                byte[] file;
                synchronized (data) {
                    file = data.uploads.get(path.substring(1));
                }
                if (file == null) send(ex, 404, "text/plain", new byte[0]);
                else send(ex, 200, "application/octet-stream", file);
                return;
            }
            String name = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : null;
            Route route = name == null ? null : routes.get(name);
            if (route == null) {
                reply(ex, 404, CODE_NOT_FOUND, "接口不存在", null);
                return;
            }
            Req req = parse(ex);
            Object out;
            synchronized (data) {
                req.token = ex.getRequestHeaders().getFirst("tp-token-user");
                req.user = data.userByToken(req.token);
                if (req.user == null && userRoutes.contains(name)) {
                    throw new ApiError(CODE_BAD_TOKEN, "登录已失效，请重新登录");
                }
                data.expire();
                out = route.handle(req);
            }
            reply(ex, 200, CODE_OK, "", out);
        } catch (ApiError e) {
            reply(ex, 200, e.code, e.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, 500, "服务器错误", null);
        }
    }

    private void reply(HttpExchange ex, int status, int code, String msg, Object payload) throws IOException {
        String json = ShopData.GSON.toJson(ShopData.obj("code", code, "msg", msg, "data", payload));
        send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // no kept-alive connections: a client never waits on one the server has left
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
        ex.close();
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        form(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type, r);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), r.params);
        }
        return r;
    }

    private static void form(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern PART_FILE = Pattern.compile("filename=\"([^\"]*)\"");

    /** Splits a multipart body; parts with a filename are files, the rest fields. */
    private static void multipart(byte[] body, String type, Req r) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher name = PART_NAME.matcher(head);
            if (!name.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            Matcher file = PART_FILE.matcher(head);
            if (file.find()) {
                r.files.put(name.group(1), bytes);
                r.fileNames.put(name.group(1),
                        new String(file.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                r.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** The pictures the seed names: a plain tile whose colour comes from the name. */
    private synchronized byte[] image(String name) throws IOException {
        byte[] png = images.get(name);
        if (png == null) {
            BufferedImage img = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.9f));
            g.fillRect(0, 0, 160, 160);
            g.setColor(Color.WHITE);
            g.fillOval(40, 40, 80, 80);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
            images.put(name, png);
        }
        return png;
    }
}
