// Stand-in for the app's outside servers (store API, account API, object storage, web pages,
// media and the socket.io chat server), for tests and manual runs on this machine only.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StandIn {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static HttpServer http;
    static ExecutorService pool;
    static Store store;
    static Chats chats;
    static String base;
    static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    static final Map<String, String> fileTypes = new ConcurrentHashMap<>();

    public static void main(String[] args) throws Exception {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        int sioPort = args.length > 1 ? Integer.parseInt(args[1]) : 18081;
        start(httpPort, sioPort);
        System.out.println("READY");
        System.out.flush();
        Thread.currentThread().join();
    }

    public static synchronized void start(int httpPort, int sioPort) throws IOException {
        base = "http://127.0.0.1:" + httpPort;
        store = new Store(base, "http://127.0.0.1:" + sioPort);
        chats = new Chats(store);
        store.chats = chats;
        store.reset();
        chats.startSocket(sioPort);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 50);
        http.createContext("/", StandIn::handle);
        pool = Executors.newFixedThreadPool(16, job -> {
            Thread t = new Thread(job, "standin-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
    }

    public static synchronized void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        if (chats != null) chats.stopSocket();
        http = null;
        pool = null;
    }

    /** Stores a file and returns its URL on the stand-in. */
    static String putFile(String path, byte[] data, String type) {
        files.put(path, data);
        fileTypes.put(path, type == null ? "application/octet-stream" : type);
        return base + "/" + path;
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String method = ex.getRequestMethod();
            if (method.equals("POST") && path.startsWith("/api/")) {
                api(ex, decode(path.substring(5)), false);
            } else if (method.equals("POST") && path.startsWith("/account/")) {
                api(ex, decode(path.substring(9)), true);
            } else if (method.equals("POST") && path.equals("/__reset")) {
                readAll(ex.getRequestBody());
                files.clear();
                fileTypes.clear();
                store.reset();
                chats.dropClients();
                send(ex, 200, "text/plain", "OK".getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("POST") && path.equals("/__settings")) {
                String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
                synchronized (store) {
                    JsonParser.parseString(body).getAsJsonObject().entrySet().forEach(e -> store.appSetting.add(e.getKey(), e.getValue()));
                }
                send(ex, 200, "text/plain", "OK".getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("POST") && path.equals("/__products")) {
                store.addProducts(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
                send(ex, 200, "text/plain", "OK".getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("PUT") && path.startsWith("/storage/")) {
                String key = decode(path.substring(1));
                byte[] body = readAll(ex.getRequestBody());
                if (!store.takeUpload(key, ex.getRequestURI().getRawQuery())) {
                    send(ex, 403, "text/plain", "bad signature".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                putFile(key, body, ex.getRequestHeaders().getFirst("Content-Type"));
                send(ex, 200, "text/plain", new byte[0]);
            } else if (method.equals("GET")) {
                get(ex, decode(path));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    static void api(HttpExchange ex, String name, boolean account) throws IOException {
        Store.Req r = new Store.Req();
        r.headers = ex.getRequestHeaders();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        if (type != null && type.startsWith("multipart/")) {
            multipart(body, type, r);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), r.form);
        }
        Object result = store.call(name, r, account);
        if (result == Store.NOT_FOUND) {
            send(ex, 404, "text/plain", ("no endpoint " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String json = result instanceof JsonElement ? GSON.toJson((JsonElement) result) : GSON.toJson(result);
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    static void get(HttpExchange ex, String path) throws IOException {
        String key = path.substring(1);
        byte[] data = files.get(key);
        if (data != null) {
            send(ex, 200, fileTypes.get(key), data);
        } else if (path.startsWith("/media/")) {
            String name = path.substring(7);
            // Any path under /media/ answers 200 with generated bytes, so a media request never
            // gets a 404 here. A name ending in .mp4 gets a silent WAV sent as audio/wav instead
            // of video, which overrides the video/mp4 that mediaType would give.
            send(ex, 200, name.toLowerCase().endsWith(".mp4") ? "audio/wav" : mediaType(name), placeholder(name));
        } else if (path.startsWith("/web")) {
            String page = store.webPage(path.substring(4), ex.getRequestURI().getRawQuery());
            send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    static String mediaType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        if (n.endsWith(".wav")) return "audio/wav";
        return "image/png";
    }

    /** A plain placeholder: a solid PNG whose colour follows the name, or silent audio. */
    static byte[] placeholder(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".mp3")) {
            // 40 silent MPEG-1 layer III frames, 128 kbit/s, 44.1 kHz (417 bytes each)
            byte[] out = new byte[40 * 417];
            for (int f = 0; f < 40; f++) {
                out[f * 417] = (byte) 0xFF;
                out[f * 417 + 1] = (byte) 0xFB;
                out[f * 417 + 2] = (byte) 0x90;
                out[f * 417 + 3] = (byte) 0x64;
            }
            return out;
        }
        if (n.endsWith(".mp4") || n.endsWith(".wav")) {
            return wav();
        }
        return png(0xFF000000 | (name.hashCode() & 0x00FFFFFF) | 0x404040, 64, 64);
    }

    static byte[] wav() {
        int samples = 8000;
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        le(o, 36 + samples * 2, 4);
        o.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        le(o, 16, 4); le(o, 1, 2); le(o, 1, 2); le(o, 8000, 4); le(o, 16000, 4); le(o, 2, 2); le(o, 16, 2);
        o.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        le(o, samples * 2, 4);
        o.writeBytes(new byte[samples * 2]);
        return o.toByteArray();
    }

    static void le(ByteArrayOutputStream o, int v, int n) {
        for (int i = 0; i < n; i++) o.write((v >> (8 * i)) & 0xFF);
    }

    static byte[] png(int argb, int w, int h) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write((argb >> 16) & 0xFF);
                raw.write((argb >> 8) & 0xFF);
                raw.write(argb & 0xFF);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        byte[] buf = new byte[65536];
        int len = d.deflate(buf);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        byte[] ihdr = {0, 0, 0, 0, 0, 0, 0, 0, 8, 2, 0, 0, 0};
        ihdr[2] = (byte) (w >> 8); ihdr[3] = (byte) w; ihdr[6] = (byte) (h >> 8); ihdr[7] = (byte) h;
        chunk(out, "IHDR", ihdr, ihdr.length);
        chunk(out, "IDAT", buf, len);
        chunk(out, "IEND", new byte[0], 0);
        return out.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data, int len) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        for (int i = 3; i >= 0; i--) out.write((len >> (8 * i)) & 0xFF);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data, 0, len);
        out.writeBytes(t);
        out.write(data, 0, len);
        long c = crc.getValue();
        for (int i = 3; i >= 0; i--) out.write((int) (c >> (8 * i)) & 0xFF);
    }

    static void form(String body, Map<String, String> into) {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart/form-data body: text parts go to form, file parts to files. */
    static void multipart(byte[] body, String type, Store.Req r) {
        String boundary = null;
        for (String p : type.split(";")) {
            p = p.trim();
            if (p.startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0) break;
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headEnd);
            if (next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = new byte[next - headEnd - 4];
            System.arraycopy(body, headEnd + 4, data, 0, data.length);
            String name = null, fileName = null, partType = null;
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = param(line, "name");
                    fileName = param(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    partType = line.substring(13).trim();
                }
            }
            if (name != null) {
                if (fileName != null) {
                    r.files.put(name, data);
                    r.fileNames.put(name, URLDecoder.decode(fileName, StandardCharsets.UTF_8));
                    r.fileTypes.put(name, partType);
                } else {
                    r.form.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
    }

    static String param(String line, String key) {
        for (String p : line.split(";")) {
            p = p.trim();
            if (p.startsWith(key + "=")) return p.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream o = ex.getResponseBody()) {
                o.write(data);
            }
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw != null) form(raw, m);
        return m;
    }
}
