/*
 * Stand-in for the app's server (no registry serves it): the /search/ root (service search).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** /search/: CW0401 / CW0403 recommended search words; CW0402, CW0404, CW0405 services whose name or description has the search text (all without one). */
final class SearchRoot extends Root {

    SearchRoot(Store store, Catalogue catalogue) {
        super(store, catalogue);
    }

    @Override
    protected Reply handle(Call c) {
        switch (c.code) {
            case "CW0403":
            case "CW0401":
                return ok(catalogue.array("searchWords"));
            case "CW0404":
            case "CW0405":
            case "CW0402": {
                String text = c.str("searchInfo");
                JsonArray hits = new JsonArray();
                for (JsonElement e : catalogue.array("services")) {
                    JsonObject s = e.getAsJsonObject();
                    String name = String.valueOf(Json.str(s, "serviceName")) + " " + String.valueOf(Json.str(s, "serviceDescription"));
                    if (text == null || name.contains(text)) {
                        hits.add(s);
                    }
                }
                return ok(Json.obj("serviceList", hits, "ugcList", new JsonArray()));
            }
            default:
                return null;
        }
    }
}
