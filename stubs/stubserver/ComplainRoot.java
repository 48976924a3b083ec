/*
 * Stand-in for the app's server (no registry serves it): the /complain/ root (feedback).
 */
package stubserver;

import com.google.gson.JsonObject;

/** /complain/: CWN0004 send feedback (content, contact, areaCode), CWN0005 my feedback. */
final class ComplainRoot extends Root {

    ComplainRoot(Store store, Catalogue catalogue) {
        super(store, catalogue);
    }

    @Override
    protected Reply handle(Call c) {
        switch (c.code) {
            case "CWN0004": {
                JsonObject u = user(c);
                String id = store.newId();
                store.append("feedback", Json.obj("id", id, "userid", Json.str(u, "userid"), "content", need(c, "content"),
                        "contact", c.str("contact"), "areaCode", c.str("areaCode"), "createTime", QuestionRoot.now(),
                        "reply", null));
                return ok(id);
            }
            case "CWN0005": { // my feedback, newest first
                String me = Json.str(user(c), "userid");
                com.google.gson.JsonArray mine = new com.google.gson.JsonArray();
                com.google.gson.JsonArray all = store.snapshot("feedback");
                for (int i = all.size() - 1; i >= 0; i--) {
                    if (me.equals(Json.str(all.get(i).getAsJsonObject(), "userid"))) {
                        mine.add(all.get(i));
                    }
                }
                return ok(page(mine, c));
            }
            default:
                return null;
        }
    }
}
