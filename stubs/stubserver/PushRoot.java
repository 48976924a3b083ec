/*
 * Stand-in for the app's server (no registry serves it): the /push/ root (devices and push messages).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** /push/: CW0103 register a device, CW0104 clear it, CW0105 a push message by id, CW0106 the message list (PushDetailModel fields). */
final class PushRoot extends Root {

    PushRoot(Store store, Catalogue catalogue) {
        super(store, catalogue);
    }

    @Override
    protected Reply handle(Call c) {
        switch (c.code) {
            case "CW0103":
                store.remove("devices", "devicecode", need(c, "devicecode"));
                store.append("devices", c.body);
                return ok();
            case "CW0104":
                store.remove("devices", "devicecode", need(c, "devicecode"));
                return ok();
            case "CW0105": {
                String id = need(c, "id");
                for (JsonElement e : catalogue.array("pushMessages")) {
                    JsonObject m = e.getAsJsonObject();
                    if (id.equals(Json.str(m, "id"))) {
                        return ok(m);
                    }
                }
                return fail(REFUSED, "消息不存在");
            }
            case "CW0106": { // message list, by type (msgType) when one is given
                String type = c.str("type");
                com.google.gson.JsonArray out = new com.google.gson.JsonArray();
                for (JsonElement e : catalogue.array("pushMessages")) {
                    if (type == null || type.equals(Json.str(e.getAsJsonObject(), "msgType"))) {
                        out.add(e);
                    }
                }
                return ok(page(out, c));
            }
            default:
                return null;
        }
    }
}
