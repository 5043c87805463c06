/* The API stand-in server: one request, with its parameters read from the query, a form or JSON body, and headers. */
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Req {
    /** A non-JSON answer. */
    public static final class Raw {
        final String type;
        final byte[] bytes;

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    public final HttpExchange ex;
    public final String path;
    public final byte[] body;
    public final Map<String, String> params = new HashMap<>();
    public final Map<String, String> cookies = new HashMap<>();
    private final ApiServer server;

    Req(HttpExchange ex, ApiServer server) throws IOException {
        this.ex = ex;
        this.server = server;
        path = ex.getRequestURI().getPath();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ex.getRequestBody().transferTo(b);
        body = b.toByteArray();
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            params.put(h.getKey(), h.getValue().get(0));
        }
        parseForm(ex.getRequestURI().getRawQuery());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.contains("json") || text.startsWith("{")) {
            if (text.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : new Gson().fromJson(text, JsonObject.class).entrySet()) {
                    params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        } else if (type.contains("x-www-form-urlencoded")) {
            parseForm(text);
        }
        List<String> cookieHeaders = ex.getRequestHeaders().get("Cookie");
        if (cookieHeaders != null) {
            for (String header : cookieHeaders) {
                for (String part : header.split(";")) {
                    int eq = part.indexOf('=');
                    String value = eq < 0 ? "" : part.substring(eq + 1).trim();
                    if (eq > 0 && !value.isEmpty()) {
                        cookies.put(part.substring(0, eq).trim(), value);
                    }
                }
            }
        }
    }

    private void parseForm(String form) {
        if (form == null) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** A parameter, or def when it is absent. */
    public String param(String name, String def) {
        String v = params.get(name);
        return v == null ? def : v;
    }

    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(param(name, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The signed-in user of the request's .DNAGameAssistant cookie, or null. */
    public Store.User user() {
        return server.store.userBySession(cookies.get(Store.SESSION_COOKIE));
    }

    public void setCookie(String name, String value) {
        ex.getResponseHeaders().add("Set-Cookie", name + "=" + value + "; Path=/");
    }

    void send(int status, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
    }
}
