// Stand-in for the app's server, written for this project.
package com.callevik.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app server's replacement: a JDK HttpServer on 127.0.0.1 that dispatches on the request path
 * to {@link Route}s. Paths under api/v1/ need the X-Authorization key from data.json ("auth_key"). Routes run one at a time (under the store's lock).
 */
public final class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final Store store;
    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();

    private StubServer(Store store, int port) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
    }

    /** Starts on the port (0 = any free one) with data.json from -Dcallevik.stub_data or stubs/server/data.json. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(Store.load(System.getProperty("callevik.stub_data", "stubs/server/data.json")), port);
        // every endpoint class registers itself here
        AppSettingsApi.register(s);
        CardPaymentApi.register(s);
        ReferralApi.register(s);
        CustomerViewApi.register(s);
        PlacesApi.register(s);
        CategoriesApi.register(s);
        HistoryApi.register(s);
        AccountApi.register(s);
        ProfileApi.register(s);
        BookingApi.register(s);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Path without the leading slash; a trailing "*" matches any path starting with what precedes it. */
    public void route(String path, Route r) {
        routes.put(path, r);
    }

    private String find(String path) {
        if (routes.containsKey(path)) return path;
        String best = null;
        for (String k : routes.keySet()) {
            if (k.endsWith("*") && path.startsWith(k.substring(0, k.length() - 1))
                    && (best == null || k.length() > best.length())) best = k;
        }
        return best;
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        String line = ex.getRequestMethod() + " " + ex.getRequestURI();
        try {
            Request req = new Request(ex, baseUrl());
            String key = find(req.path);
            if (key == null) {
                reply = Reply.message(404, "Not found");
            } else if (req.path.startsWith("api/v1/")
                    && !store.data.get("auth_key").getAsString().equals(req.header("X-Authorization"))) {
                reply = Reply.message(401, "Unauthorized");
            } else {
                Object out;
                synchronized (store) {
                    out = routes.get(key).handle(req);
                }
                reply = out instanceof Reply ? (Reply) out : Reply.json(200, out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.message(500, String.valueOf(e));
        }
        byte[] bytes = reply.body instanceof byte[] ? (byte[]) reply.body
                : reply.body instanceof String ? ((String) reply.body).getBytes(StandardCharsets.UTF_8)
                : GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        System.out.println("[stub-server] " + line + " -> " + reply.status);
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
    }
}
