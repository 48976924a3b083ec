/*
 * Stand-in for the app's server (no registry serves it): one request as the server stand-in sees it.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** A request: its URL root and endpoint code, the head and body of its envelope. */
public final class Call {
    public final String method;
    /** Lower-case URL root, e.g. "user". */
    public final String root;
    /** Endpoint code, e.g. "CW6030"; "" when the URL ends at the root. */
    public final String code;
    public final String raw;
    public final JsonObject head;
    /** The body object; a body that is not an object is under "value". */
    public final JsonObject body;

    Call(String method, String root, String code, String query, String raw) {
        this.method = method;
        this.root = root;
        this.code = code;
        this.raw = raw == null ? "" : raw;
        JsonObject h = new JsonObject();
        JsonObject b = new JsonObject();
        List<JsonElement> values = Json.values(this.raw);
        if (values.size() == 1 && values.get(0).isJsonObject()
                && (values.get(0).getAsJsonObject().has("head") || values.get(0).getAsJsonObject().has("body"))) {
            JsonObject env = values.get(0).getAsJsonObject();
            if (env.has("head") && env.get("head").isJsonObject()) {
                h = env.getAsJsonObject("head");
            }
            b = asObject(env.get("body"));
        } else if (values.size() >= 2) {
            if (values.get(0).isJsonObject()) {
                h = values.get(0).getAsJsonObject();
            }
            b = asObject(values.get(1));
        } else if (values.size() == 1) {
            b = asObject(values.get(0));
        }
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    b.addProperty(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }
        this.head = h;
        this.body = b;
    }

    private static JsonObject asObject(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return new JsonObject();
        }
        if (e.isJsonObject()) {
            return e.getAsJsonObject();
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            // a body sent as JSON text
            List<JsonElement> inner = Json.values(e.getAsString());
            if (inner.size() == 1 && inner.get(0).isJsonObject()) {
                return inner.get(0).getAsJsonObject();
            }
        }
        JsonObject o = new JsonObject();
        o.add("value", e);
        return o;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            return s;
        }
    }

    /** The first of the given body members that is present, or null. */
    public String str(String... keys) {
        for (String k : keys) {
            String v = Json.str(body, k);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    public int num(String key, int def) {
        return Json.num(body, key, def);
    }

    /** The access ticket: the head's accessTicket, else the body's TOKEN / accessTicket. */
    public String ticket() {
        String t = Json.str(head, "accessTicket");
        if (t == null) {
            t = str("TOKEN", "accessTicket", "token");
        }
        return t;
    }

    /** The body as the server records it. */
    public String bodyText() {
        return Json.write(body);
    }
}
