// Stand-in for the vendor's servers (product backend, trail-camera cloud, policies, updates, payment): one local HTTP server whose answers come from in-memory state.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Cipher;

/**
 * Listens on 127.0.0.1. start() also sets the app's server setting (system properties "server.url"
 * and "server.publicKey", read by app.network.ServerSetting), so every base URL the app builds
 * points here. Each API family has its own handler; state lives in the handlers and is new on
 * each start.
 */
public final class ReplacementServer {
    static final Gson GSON = new Gson();
    private static final int KEY_BITS = 1024;
    private static HttpServer http;
    /** This server's own key pair: the app encrypts passwords with its public key when pointed here. */
    private static KeyPair keys;
    /** While a test holds it shut, a held reply (the academy's files) sends its first half and the rest once it opens. */
    public static volatile java.util.concurrent.CountDownLatch fileGate = new java.util.concurrent.CountDownLatch(0);

    private ReplacementServer() {}

    /** Starts the server on the port (0 picks a free one) and returns the port it listens on. */
    public static synchronized int start(int port) throws IOException {
        stop();
        if (keys == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(KEY_BITS);
                keys = generator.generateKeyPair();
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        Files files = new Files();
        AccountHandler accounts = new AccountHandler();
        WarrantyHandler warranty = new WarrantyHandler(accounts, files);
        Api[] apis = {files, accounts, new CloudCameraHandler(accounts, files), new BannerHandler(),
                new PrivacyHandler(), new AppUpdateHandler(), new AppealHandler(accounts, files, warranty),
                new DeviceGuideHandler(), new PaymentHandler(accounts), new StudyHandler(), new FeedbackHandler(),
                warranty, new ForumHandler()};
        for (Api api : apis) for (String path : api.paths()) http.createContext(path, api);
        http.start();
        int bound = http.getAddress().getPort();
        System.setProperty("server.url", "http://127.0.0.1:" + bound + "/");
        System.setProperty("server.publicKey", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
        return bound;
    }

    /** Stops listening. The setting stays, so later calls fail on this machine and go nowhere else. */
    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public static void main(String[] args) throws IOException {
        String setting = System.getProperty("server.port", System.getenv().getOrDefault("SERVER_PORT", "18080"));
        int port = start(Integer.parseInt(setting));
        System.out.println("Replacement server on http://127.0.0.1:" + port + "/");
        System.out.println("App setting: -Dserver.url=" + System.getProperty("server.url")
                + " -Dserver.publicKey=" + System.getProperty("server.publicKey"));
    }

    /** Decrypts a password the app sent (Base64 of RSA/PKCS1 blocks); null when it isn't one. */
    static String decrypt(String base64) {
        if (base64 == null || base64.isEmpty()) return null;
        try {
            byte[] data = Base64.getMimeDecoder().decode(base64);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            int block = KEY_BITS / 8;
            if (data.length == 0 || data.length % block != 0) return null;
            ByteArrayOutputStream plain = new ByteArrayOutputStream();
            for (int i = 0; i < data.length; i += block) plain.write(cipher.doFinal(data, i, block));
            return plain.toString(StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put((String) keyValues[i], keyValues[i + 1]);
        return map;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int num(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** One page (1-based) of a list. */
    static <T> List<T> page(List<T> all, int pageNum, int pageSize) {
        int from = Math.max(0, (pageNum - 1) * pageSize);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + Math.max(pageSize, 0), all.size())));
    }

    static Map<String, String> decodeForm(String s) {
        Map<String, String> map = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return map;
        for (String pair : s.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }

    /** One request, read whole. */
    static final class Req {
        final String method, path;
        final Map<String, String> query;
        final byte[] body;
        final Headers headers;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            query = decodeForm(ex.getRequestURI().getRawQuery());
            body = ex.getRequestBody().readAllBytes();
            headers = ex.getRequestHeaders();
        }

        /** host:port the client called, for URLs that point back here. */
        String host() {
            String host = headers.getFirst("Host");
            return host != null ? host : "127.0.0.1";
        }

        String url(String path) {
            return "http://" + host() + path;
        }

        Map<String, String> form() {
            return decodeForm(new String(body, StandardCharsets.UTF_8));
        }

        JsonObject json() {
            try {
                return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception e) {
                return new JsonObject();
            }
        }

        String bearer() {
            String auth = headers.getFirst("Authorization");
            return auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
        }

        /** The parts of a multipart/form-data body. */
        List<Part> parts() {
            List<Part> parts = new ArrayList<>();
            String type = headers.getFirst("Content-Type");
            int at = type == null ? -1 : type.indexOf("boundary=");
            if (at < 0) return parts;
            byte[] delimiter = ("--" + type.substring(at + 9).split(";")[0].replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length + 2;
                int next = indexOf(body, delimiter, start);
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (next < 0 || headEnd < 0 || headEnd > next) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                parts.add(new Part(attr(head, "name"), attr(head, "filename"), Arrays.copyOfRange(body, headEnd + 4, next - 2)));
                pos = next;
            }
            return parts;
        }

        private static String attr(String head, String key) {
            Matcher m = Pattern.compile("(?<![A-Za-z])" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] data, byte[] what, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
                for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
                return i;
            }
            return -1;
        }
    }

    static final class Part {
        final String name, filename;
        final byte[] data;

        Part(String name, String filename, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.data = data;
        }

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    static final class Reply {
        final int status;
        final byte[] body;
        final String type;
        final Map<String, String> headers = new HashMap<>();
        boolean held;

        Reply(int status, byte[] body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }

        static Reply json(int status, Object value) {
            return new Reply(status, GSON.toJson(value).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }
    }

    /** One API family: the path prefixes it serves and how it answers. A returned non-Reply is sent as JSON with 200. */
    abstract static class Api implements HttpHandler {
        abstract String[] paths();

        abstract Object serve(Req r) throws Exception;

        static Reply notFound() {
            return Reply.json(404, obj("code", 404, "message", "no such resource"));
        }

        @Override
        public void handle(HttpExchange ex) throws IOException {
            Reply reply;
            try {
                Object answer = serve(new Req(ex));
                reply = answer instanceof Reply ? (Reply) answer : Reply.json(200, answer);
            } catch (Exception e) {
                reply = Reply.json(500, obj("code", 500, "message", String.valueOf(e)));
            }
            ex.getResponseHeaders().set("Content-Type", reply.type);
            reply.headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
            // A HEAD answer names the length its GET would send, with no body.
            boolean head = ex.getRequestMethod().equals("HEAD");
            if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(reply.body.length));
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 || head ? -1 : reply.body.length);
            java.util.concurrent.CountDownLatch gate = fileGate;
            if (reply.held && !head && gate.getCount() > 0) { // written on its own thread: the server answers others meanwhile
                byte[] body = reply.body;
                Thread rest = new Thread(() -> {
                    try (OutputStream out = ex.getResponseBody()) {
                        out.write(body, 0, body.length / 2);
                        out.flush();
                        gate.await();
                        out.write(body, body.length / 2, body.length - body.length / 2);
                    } catch (Exception e) { // the client left
                    }
                });
                rest.setDaemon(true);
                rest.start();
                return;
            }
            try (OutputStream out = ex.getResponseBody()) {
                if (!head) out.write(reply.body);
            }
        }
    }

    /** Uploaded pictures and appeal images, served back at /files/{id}. */
    static final class Files extends Api {
        private final Map<Integer, byte[]> data = new HashMap<>();
        private final Map<Integer, String> types = new HashMap<>();
        private int next = 1;

        String[] paths() {
            return new String[]{"/files/"};
        }

        int put(byte[] bytes, String type) {
            data.put(next, bytes);
            types.put(next, type);
            return next++;
        }

        void remove(int id) {
            data.remove(id);
            types.remove(id);
        }

        Object serve(Req r) {
            int id = num(r.path.substring("/files/".length()), -1);
            byte[] bytes = data.get(id);
            return bytes == null ? notFound() : new Reply(200, bytes, types.get(id));
        }
    }
}
