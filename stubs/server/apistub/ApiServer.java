/*
 * The API stand-in server: a small working replacement of the app's own server (DnaApi.RELEASE_API_URL and
 * DnaApi.CHAT_URL), in-process on an ephemeral 127.0.0.1 port. It keeps what the app sends in a Store and
 * takes the game's own data from data.json. Answers use the app's envelope {ReturnCode, Message, ReturnObject}.
 */
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class ApiServer {
    /** A route: answers one request, or returns null to fall through to "not found". */
    public interface Route {
        Object handle(Req req) throws IOException;
    }

    public final Store store = new Store();
    public final JsonObject data;
    public final ChatRoutes chat;
    final DiscoverRoutes discover;
    final DynamicRoutes dynamic;
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer server;

    private ApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every file address it hands out is absolute on its own url(), as a real server's are.
        try (InputStream in = ApiServer.class.getResourceAsStream("data.json")) {
            data = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8)
                    .replace("\"/files/", "\"" + url() + "/files/"), JsonObject.class);
        }
        store.headImage = url() + store.headImage;
        server.createContext("/", this::serve);
        // The chat long-poll holds its request, so requests are served on a pool.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stub");
            t.setDaemon(true);
            return t;
        }));
        new UserRoutes(this);
        dynamic = new DynamicRoutes(this);
        new FileRoutes(this);
        new MessageRoutes(this);
        discover = new DiscoverRoutes(this);
        chat = new ChatRoutes(this);
        new OldRoutes(this);
    }

    public static ApiServer start() throws IOException {
        ApiServer s = new ApiServer();
        s.server.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        synchronized (store) {
            store.closed = true;
            store.notifyAll();
        }
        server.stop(0);
    }

    /** Registers a route for a path; paths ending in "/" match every path below them. */
    public void route(String path, Route route) {
        routes.put(path.toLowerCase(), route);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Req req = new Req(ex, this);
            String path = ex.getRequestURI().getPath().toLowerCase();
            Route route = routes.get(path);
            for (String p = path; route == null && p.lastIndexOf('/') > 0; ) {
                p = p.substring(0, p.lastIndexOf('/'));
                route = routes.get(p + "/");
            }
            Object answer = route == null ? null : route.handle(req);
            if (answer == null) {
                req.send(404, "text/plain", ("no route " + path).getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof Req.Raw) {
                Req.Raw raw = (Req.Raw) answer;
                req.send(200, raw.type, raw.bytes);
            } else {
                req.send(200, "application/json; charset=utf-8",
                        new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            byte[] out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, out.length);
            ex.getResponseBody().write(out);
        } finally {
            ex.close();
        }
    }

    /** The envelope of a success. */
    public static Map<String, Object> ok(Object returnObject) {
        Map<String, Object> m = new HashMap<>();
        m.put("ReturnCode", 0);
        m.put("Message", "成功");
        m.put("ReturnObject", returnObject);
        return m;
    }

    /** The envelope of a refusal. */
    public static Map<String, Object> fail(int code, String message) {
        Map<String, Object> m = new HashMap<>();
        m.put("ReturnCode", code);
        m.put("Message", message);
        m.put("ReturnObject", null);
        return m;
    }

    /** The answer to a request that needs a signed-in user. */
    public static Map<String, Object> notSignedIn() {
        return fail(10401, "请先登录");
    }
}
