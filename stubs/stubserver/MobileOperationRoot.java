/*
 * Stand-in for the app's server (no registry serves it): the /mobileoperation/ root (cities, channels, ads).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** /mobileoperation/: CW0001 city list, CW0002 black list, CW0101 channels (tabs) by city, CW0201 ads of a position, CW0301 discover list. */
final class MobileOperationRoot extends Root {

    MobileOperationRoot(Store store, Catalogue catalogue) {
        super(store, catalogue);
    }

    @Override
    protected Reply handle(Call c) {
        switch (c.code) {
            case "CW0001":
                return ok(Json.obj("cityList", catalogue.array("cities"), "hotCityList", catalogue.array("hotCities")));
            case "CW0101":
                return ok(channels(c.str("cityId")));
            case "CW0201":
                return ok(ads(c.str("positionId")));
            case "CW0002": // black list
                return ok(catalogue.array("blackList"));
            case "CW0301": { // discover list: the "_discovery" articles
                JsonArray out = new JsonArray();
                for (JsonElement e : catalogue.array("articles")) {
                    if (String.valueOf(Json.str(e.getAsJsonObject(), "channelname")).endsWith("_discovery")) {
                        out.add(e);
                    }
                }
                return ok(page(out, c));
            }
            default:
                return null;
        }
    }

    /** [{"<city code>": [channel, ...]}, ...]; one city when asked for one, else every city. */
    private JsonArray channels(String cityId) {
        JsonObject byCity = catalogue.object("channels");
        JsonArray out = new JsonArray();
        for (String city : byCity.keySet()) {
            if (cityId == null || cityId.equals(city)) {
                JsonObject entry = new JsonObject();
                entry.add(city, byCity.get(city));
                out.add(entry);
            }
        }
        return out;
    }

    private JsonArray ads(String positionId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : catalogue.array("ads")) {
            if (positionId == null || positionId.equals(Json.str(e.getAsJsonObject(), "positionId"))) {
                out.add(e);
            }
        }
        return out;
    }
}
