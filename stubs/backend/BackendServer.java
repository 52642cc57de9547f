// Part of the backend replacement: a stand-in for the platform's server, which can't be had.
// Entry points (main, start/stop), the HTTP server on 127.0.0.1, routing, the reply envelope
// {"code":0,"resultText":...} (a refusal: code 1 and the message), the token check and the
// pictures under /pic/<name>.
package backend;

import backend.Http.Refuse;
import backend.Http.Req;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {
    /** The request header that carries the token: its name is MD5("token"). */
    public static final String TOKEN_HEADER = "94a08da1fecbb6e8b46990538c7b50b2";

    private final Store store = new Store();
    private final BackOffice backOffice = new BackOffice(store);
    private final Map<String, Http.Handler> routes = new LinkedHashMap<String, Http.Handler>();
    private HttpServer http;
    private ExecutorService pool;
    private LocationServer location;

    /** Starts on this HTTP port (0 = any free port); the location port comes from lsf.socket.port (default 6833). */
    public static BackendServer start(int port) throws IOException {
        return start(port, Integer.getInteger("lsf.socket.port", 6833));
    }

    /** Starts on these ports (0 = any free port). */
    public static BackendServer start(int port, int socketPort) throws IOException {
        BackendServer b = new BackendServer();
        AccountApi.register(b);
        OrderApi.register(b);
        MoneyApi.register(b);
        PointsApi.register(b);
        ProfileApi.register(b);
        BackOffice.register(b);
        b.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        b.http.createContext("/", b::handle);
        b.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "lsf-backend-http");
            t.setDaemon(true);
            return t;
        });
        b.http.setExecutor(b.pool);
        b.http.start();
        try {
            b.location = new LocationServer(b.store, socketPort);
        } catch (IOException e) {
            b.http.stop(0);
            b.pool.shutdownNow();
            throw e;
        }
        b.store.baseUrl = b.getUrl();
        return b;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("lsf.port", 8866);
        BackendServer b = start(port);
        System.out.println("Backend replacement listening on " + b.getUrl() + " (pictures under " + b.getUrl() + "/pic/), location port "
                + b.getSocketPort() + ", back office under " + b.getUrl() + "/backoffice/");
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public int getSocketPort() {
        return location.getPort();
    }

    /** The API_URL of this server, e.g. http://127.0.0.1:8866 (no trailing slash). */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** The in-memory state (records, catalogue, SMS codes, pushes, location reports). */
    public Store store() {
        return store;
    }

    /** The platform's other side: audits, customers' order actions, messages, activities. */
    public BackOffice backOffice() {
        return backOffice;
    }

    /** Hands every push to this listener (null to stop). */
    public void setPushListener(PushListener l) {
        store.setPushListener(l);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        location.stop();
    }

    void route(String path, Http.Handler h) {
        routes.put(path, h);
    }

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/pic/")) {
                servePic(ex, path.substring(5));
                return;
            }
            final Http.Handler h = routes.get(path);
            if (h == null) {
                send(ex, 404, "text/plain;charset=UTF-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            final Req r = Http.parse(ex);
            String body, type = "application/json;charset=UTF-8";
            try {
                Object out = store.tx(() -> {
                    checkToken(r);
                    return h.handle(r);
                });
                if (out instanceof Http.Raw) {
                    body = ((Http.Raw) out).text;
                    type = ((Http.Raw) out).type;
                } else {
                    body = "{\"code\":0,\"resultText\":" + (out == null ? "null"
                            : out instanceof JsonElement ? Http.GSON.toJson((JsonElement) out) : Http.GSON.toJson(out)) + "}";
                }
            } catch (Refuse e) {
                System.out.println("[HTTP] " + path + " refused: " + e.getMessage());
                body = error(e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                body = error("服务器错误:" + e);
            }
            send(ex, 200, type, body.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private static String error(String message) {
        com.google.gson.JsonObject o = new com.google.gson.JsonObject();
        o.addProperty("code", 1);
        o.addProperty("resultText", message);
        return o.toString();
    }

    /** The token is never required (the app may not send it); a stale or foreign one is only logged. */
    private void checkToken(Req r) {
        String token = r.headers.get(TOKEN_HEADER);
        if (token == null || token.isEmpty()) return;
        Long owner = store.tokens.get(token);
        String claimed = r.s("masterId");
        if (owner == null) System.out.println("[HTTP] " + r.path + ": unknown token");
        else if (claimed != null && !claimed.equals(String.valueOf(owner)))
            System.out.println("[HTTP] " + r.path + ": token of master " + owner + " used for master " + claimed);
    }

    private void servePic(HttpExchange ex, String name) throws IOException {
        byte[] data;
        synchronized (store) {
            data = store.pics.get(name);
        }
        if (data == null || !(ex.getRequestMethod().equals("GET") || ex.getRequestMethod().equals("HEAD"))) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = ext.equals("png") ? "image/png" : ext.equals("gif") ? "image/gif" : ext.equals("webp") ? "image/webp"
                : ext.matches("jpe?g") ? "image/jpeg" : ext.matches("amr|mp3|m4a|wav|aac") ? "audio/" + ext : "application/octet-stream";
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        int from = 0, to = data.length - 1, status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && data.length > 0) {
            String[] p = range.substring(6).split("-", 2);
            try {
                if (p[0].isEmpty()) from = Math.max(0, data.length - Integer.parseInt(p[1]));
                else {
                    from = Integer.parseInt(p[0]);
                    if (p.length > 1 && !p[1].isEmpty()) to = Math.min(to, Integer.parseInt(p[1]));
                }
                if (from > to) {
                    ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
                    send(ex, 416, type, new byte[0]);
                    return;
                }
                status = 206;
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
            } catch (NumberFormatException ignored) {
                from = 0;
                to = data.length - 1;
            }
        }
        byte[] part = java.util.Arrays.copyOfRange(data, from, to + 1);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.getResponseHeaders().set("Content-Length", String.valueOf(part.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        send(ex, status, type, part);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    // ---------------------------------------------------------------- reflection helpers for records

    static void setField(Object target, String name, Object value) {
        try {
            Field f = target.getClass().getField(name);
            f.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(name, e);
        }
    }

    static Object getField(Object target, String name) {
        try {
            return target.getClass().getField(name).get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(name, e);
        }
    }
}
