/*
 * Stand-in for the app's server (no registry serves it): the data file of the server stand-in.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** The catalogue: cities, channels, ads, service groups, weather, version, accounts... */
public final class Catalogue {
    private final JsonObject data;

    private Catalogue(JsonObject data) {
        this.data = data;
    }

    /**
     * Loads "/stubserver/catalogue.json" from the class path, else stubs/stubserver/catalogue.json;
     * "{server}" in it stands for the server root.
     */
    static Catalogue load(String server) {
        try {
            InputStream in = Catalogue.class.getResourceAsStream("/stubserver/catalogue.json");
            if (in == null) {
                File f = new File("stubs/stubserver/catalogue.json");
                if (!f.exists()) {
                    f = new File(System.getProperty("user.dir"), "stubs/stubserver/catalogue.json");
                }
                in = new FileInputStream(f);
            }
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                String text = new String(out.toByteArray(), StandardCharsets.UTF_8).replace("{server}", server);
                return new Catalogue(Json.parse(text).getAsJsonObject());
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("catalogue.json not found", e);
        }
    }

    public JsonArray array(String name) {
        JsonElement e = data.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray().deepCopy() : new JsonArray();
    }

    public JsonObject object(String name) {
        JsonElement e = data.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject().deepCopy() : new JsonObject();
    }

    public String string(String name) {
        return Json.str(data, name);
    }
}
