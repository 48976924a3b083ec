/*
 * Stand-in for the app's server (no registry serves it): the /mobileservice/ root (service groups).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * /mobileservice/: CW0101 the template groups of a channel (positionCode), CW0102 the services of a
 * group (groupId), CW0201 / CW0202 the service catalogs with their services, CW0103 a service,
 * CW0301..CW0303 user tags and the tag list, CW0501 traffic, CW0502 temperature.
 */
final class MobileServiceRoot extends Root {

    MobileServiceRoot(Store store, Catalogue catalogue) {
        super(store, catalogue);
    }

    @Override
    protected Reply handle(Call c) {
        switch (c.code) {
            case "CW0101":
                return ok(groups(catalogue, c.str("positionCode")));
            case "CW0102": {
                String groupId = need(c, "groupId");
                for (JsonElement g : groups(catalogue, null)) {
                    if (groupId.equals(Json.str(g.getAsJsonObject(), "contentId"))) {
                        return ok(Json.arr(g.getAsJsonObject(), "contents"));
                    }
                }
                return ok(new JsonArray());
            }
            case "CW0103": { // one service (serviceId), or every service
                String id = c.str("serviceId", "serviceid");
                if (id == null) {
                    return ok(catalogue.array("services"));
                }
                JsonObject s = service(catalogue, id);
                return s == null ? fail(REFUSED, "服务不存在") : ok(s);
            }
            case "CW0301": { // the user's tags
                JsonObject u = userOrNull(c);
                JsonObject t = u == null ? null : store.find("userTags", "userid", Json.str(u, "userid"));
                return ok(t == null ? new JsonArray() : Json.arr(t, "tags"));
            }
            case "CW0302": { // set the user's tags (refreshTag: comma-separated)
                String me = Json.str(user(c), "userid");
                JsonArray tags = new JsonArray();
                for (String t : need(c, "refreshTag").split(",")) {
                    if (!t.trim().isEmpty()) {
                        tags.add(t.trim());
                    }
                }
                store.remove("userTags", "userid", me);
                store.append("userTags", Json.obj("userid", me, "tags", tags));
                return ok();
            }
            case "CW0303":
                return ok(catalogue.array("tags"));
            case "CW0501": // traffic: the vehicle limit of the day
                return ok(Json.obj("vehicleLimit", catalogue.object("weather").get("vehicleLimit")));
            case "CW0502": // temperature now
                return ok(Json.obj("temperature", catalogue.object("weather").get("temperature"),
                        "weather", catalogue.object("weather").get("weather")));
            case "CW0202":
            case "CW0201": {
                JsonArray catalogs = catalogue.array("moreServices");
                for (JsonElement e : catalogs) {
                    JsonArray items = new JsonArray();
                    for (JsonElement id : Json.arr(e.getAsJsonObject(), "services")) {
                        JsonObject s = service(catalogue, id.getAsString());
                        if (s != null) {
                            s.add("catalogId", e.getAsJsonObject().get("catalogId"));
                            items.add(s);
                        }
                    }
                    e.getAsJsonObject().add("services", items);
                }
                return ok(catalogs);
            }
            default:
                return null;
        }
    }

    /**
     * The groups of a channel ("1".."5"), or of every channel when none is named, each with its
     * services as contents (GroupResponse fields).
     */
    static JsonArray groups(Catalogue catalogue, String channel) {
        JsonObject byChannel = catalogue.object("serviceGroups");
        JsonArray out = new JsonArray();
        for (String ch : byChannel.keySet()) {
            if (channel != null && !channel.equals(ch)) {
                continue;
            }
            for (JsonElement e : byChannel.getAsJsonArray(ch)) {
                JsonObject g = e.getAsJsonObject();
                JsonArray contents = new JsonArray();
                for (JsonElement id : Json.arr(g, "services")) {
                    JsonObject s = service(catalogue, id.getAsString());
                    if (s != null) {
                        contents.add(asContent(s));
                    }
                }
                g.remove("services");
                g.add("contents", contents);
                out.add(g);
            }
        }
        return out;
    }

    static JsonObject service(Catalogue catalogue, String id) {
        for (JsonElement e : catalogue.array("services")) {
            if (id.equals(Json.str(e.getAsJsonObject(), "serviceId"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A service as a group's content entry: the GroupResponse names next to the ServiceInfo ones. */
    static JsonObject asContent(JsonObject s) {
        JsonObject o = s.deepCopy();
        o.add("contentId", s.get("serviceId"));
        o.add("contentName", s.get("serviceName"));
        o.add("contentDesc", s.get("serviceDescription"));
        o.add("contentImage", s.get("serviceImage"));
        o.add("contentUrl", s.get("serviceUrl"));
        o.addProperty("isGroup", "0");
        return o;
    }
}
