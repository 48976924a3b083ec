/*
 * Stand-in for the app's server (no registry serves it): the JSON helpers of the server stand-in.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/** Reads the app's request envelopes and writes the server's answers. */
public final class Json {

    /** No HTML escaping: the app strips backslashes from some bodies by hand. */
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private Json() {
    }

    public static String write(JsonElement e) {
        return GSON.toJson(e);
    }

    public static JsonElement parse(String text) {
        return JsonParser.parseString(text);
    }

    /**
     * Every JSON value of a request text, in order. The smw agents send one object
     * {"head":..,"body":..}; the dfh agents send the head object followed by the body (their
     * envelope strings are hidden, so empty).
     */
    public static List<JsonElement> values(String text) {
        List<JsonElement> list = new ArrayList<JsonElement>();
        if (text == null || text.trim().isEmpty()) {
            return list;
        }
        try {
            JsonReader reader = new JsonReader(new StringReader(text));
            reader.setLenient(true);
            while (reader.peek() != JsonToken.END_DOCUMENT) {
                list.add(JsonParser.parseReader(reader));
            }
        } catch (Exception e) {
            // what was read so far stands; the rest is not JSON
        }
        return list;
    }

    public static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            o.add(String.valueOf(keyValues[i]), of(keyValues[i + 1]));
        }
        return o;
    }

    public static JsonElement of(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        if (v instanceof List) {
            JsonArray a = new JsonArray();
            for (Object o : (List<?>) v) {
                a.add(of(o));
            }
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    /** The text of a member, or null when it is absent, null or empty. */
    public static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) {
            return null;
        }
        JsonElement e = o.get(key);
        String s = e.isJsonPrimitive() ? e.getAsString() : write(e);
        return s.isEmpty() ? null : s;
    }

    public static int num(JsonObject o, String key, int def) {
        String s = str(o, key);
        if (s == null) {
            return def;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static JsonArray arr(JsonObject o, String key) {
        if (o != null && o.has(key) && o.get(key).isJsonArray()) {
            return o.getAsJsonArray(key);
        }
        return new JsonArray();
    }

    public static JsonObject copy(JsonObject o) {
        return o == null ? new JsonObject() : o.deepCopy();
    }
}
