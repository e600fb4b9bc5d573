package com.ralvavio.hzf.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvavio.hzf.api.services.AesCBC;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * A stand-in for the app's backend, which can't be had: one HTTP server on 127.0.0.1 that speaks
 * the app's protocol and keeps its state in memory (StubBackend). POST /api/<prefix>/<method>
 * takes the AesCBC-encrypted JSON of the first form field that is not a common param and answers
 * {success, msg, data} with data encrypted (UpdateApp has no envelope); multipart
 * other/uploadImage stores the file part. GET /files/<name> serves stored files, the update APK
 * and the banner image; any other GET answers a plain HTML page. Tests only, never part of the app.
 */
public class StubServer extends StubBackend implements HttpHandler {
    static final List<String> COMMON = List.of("type", "app_name", "app_version");
    private static StubServer instance;
    /** Calls whose next request fails, by route: null answers HTTP 500, a message a refusal without data. */
    private final Map<String, Optional<String>> faults = new ConcurrentHashMap<>();

    private StubServer(int port) {
        super("http://127.0.0.1:" + port + "/");
    }

    /** Starts the server once per JVM on the port hzf.stub.port (a free one when unset). */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                HttpServer http = create(Integer.getInteger("hzf.stub.port", 0));
                instance = new StubServer(http.getAddress().getPort());
                instance.files.put("app.apk", apk());
                instance.files.put("banner.png", png());
                http.createContext("/", instance);
                http.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    /** Another Robolectric sandbox may hold the reserved port already: then any free one. */
    private static HttpServer create(int port) throws IOException {
        try {
            return HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (java.net.BindException e) {
            return HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        }
    }

    /** The next call to route ("user/login", "files/app.apk" …) fails: with HTTP 500 when msg is null, else as success false with msg. */
    public void failNext(String route, String msg) {
        faults.put(route, Optional.ofNullable(msg));
    }

    public static void main(String[] args) {
        start();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        Optional<String> fault = faults.remove(path.replaceFirst("^/(api/)?", ""));
        if (fault != null && !fault.isPresent()) {
            send(ex, 500, "text/plain", new byte[0]);
            return;
        }
        if (path.startsWith("/files/")) {
            byte[] file = files.get(path.substring(7));
            String type = URLConnection.guessContentTypeFromName(path);
            send(ex, file == null ? 404 : 200, type == null ? "application/octet-stream" : type, file == null ? new byte[0] : file);
            return;
        }
        String json = fault != null ? GSON.toJson(envelope(new Reply(false, fault.get(), null)))
                : path.startsWith("/api/") ? api(path.substring(5), ex.getRequestHeaders().getFirst("Content-Type"), body) : null;
        if (json == null && ex.getRequestMethod().equals("GET")) {
            String html = "<html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body><p>" + path + "</p></body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            return;
        }
        json = json != null ? json : GSON.toJson(envelope(new Reply(false, "接口不存在", null)));
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /** Reads the request of an API call and answers its JSON; null when route is no call. */
    String api(String route, String contentType, byte[] body) {
        try {
            if (contentType != null && contentType.startsWith("multipart/") && route.equals("other/uploadImage")) {
                return GSON.toJson(envelope(multipart(contentType, body)));
            }
            JsonObject q = new JsonObject();
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && !COMMON.contains(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8))) {
                    String json = AesCBC.getInstance().decrypt(URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                    q = new JsonParser().parse(json).getAsJsonObject();
                    break;
                }
            }
            Object reply = call(route, q);
            return reply == null ? null : GSON.toJson(envelope(reply));
        } catch (RuntimeException e) {
            return GSON.toJson(envelope(new Reply(false, "服务器错误：" + e, null)));
        }
    }

    /** Stores the first multipart part that carries a filename. */
    Reply multipart(String contentType, byte[] body) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        Pattern filename = Pattern.compile("filename=\"([^\"]*)\"");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher m = filename.matcher(head < 0 ? "" : part.substring(0, head));
            if (m.find()) {
                return upload(m.group(1), part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return new Reply(false, "请选择要上传的文件", null);
    }

    /** {success, msg, data} with data encrypted: JSON text, or the bare text of a String. */
    static Object envelope(Object reply) {
        if (!(reply instanceof Reply)) return reply;
        Reply r = (Reply) reply;
        JsonObject o = new JsonObject();
        o.addProperty("success", r.success);
        o.addProperty("msg", r.msg);
        if (r.data != null) {
            String text = r.data instanceof String ? (String) r.data : GSON.toJson(r.data);
            o.addProperty("data", AesCBC.getInstance().encrypt(text));
        }
        return o;
    }

    static void send(HttpExchange ex, int code, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** An APK-like file (a zip of 1 MB) for the update download, large enough for many progress events. */
    static byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            byte[] bytes = new byte[1 << 20];
            new Random(1).nextBytes(bytes);
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(bytes);
        }
        return out.toByteArray();
    }

    /** The banner and logo image: a plain blue PNG. */
    static byte[] png() throws IOException {
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64 * 32; i++) image.setRGB(i % 64, i / 64, 0x3a7bd5);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
