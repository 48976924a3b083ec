/*
 * Stand-in for the app's server (no registry serves it): the /point/ root (points).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * /point/ (also the newAgen points root): CW0101 my points, CW0102 the rules of the city,
 * CW0103 award the points of a rule (POINTS_CODE), CW0104 my points log.
 */
final class PointRoot extends Root {

    PointRoot(Store store, Catalogue catalogue) {
        super(store, catalogue);
    }

    @Override
    protected Reply handle(Call c) {
        switch (c.code) {
            case "CW0101":
                return ok(Json.obj("points", total(Json.str(user(c), "userid"))));
            case "CW0102":
                return ok(Json.obj("pointsTypes", catalogue.array("pointRules")));
            case "CW0103":
                return award(c);
            case "CW0104": {
                String me = Json.str(user(c), "userid");
                JsonArray mine = new JsonArray();
                JsonArray all = store.snapshot("pointsLog");
                for (int i = all.size() - 1; i >= 0; i--) {
                    if (me.equals(Json.str(all.get(i).getAsJsonObject(), "userid"))) {
                        mine.add(all.get(i));
                    }
                }
                return ok(Json.obj("pointsLogInfos", page(mine, c)));
            }
            default:
                return null;
        }
    }

    private int total(String userid) {
        int sum = 0;
        for (JsonElement e : store.snapshot("pointsLog")) {
            JsonObject l = e.getAsJsonObject();
            if (userid.equals(Json.str(l, "userid"))) {
                sum += Json.num(l, "points_count", 0);
            }
        }
        return sum;
    }

    /** Awards a rule's points while the user's count for the rule today is under its "counts". */
    private Reply award(Call c) {
        String me = Json.str(user(c), "userid");
        String code = need(c, "POINTS_CODE");
        JsonObject rule = null;
        for (JsonElement e : catalogue.array("pointRules")) {
            if (code.equals(Json.str(e.getAsJsonObject(), "points_code"))) {
                rule = e.getAsJsonObject();
            }
        }
        if (rule == null) {
            return fail(REFUSED, "积分规则不存在");
        }
        String today = QuestionRoot.now().substring(0, 10);
        int done = 0;
        for (JsonElement e : store.snapshot("pointsLog")) {
            JsonObject l = e.getAsJsonObject();
            if (me.equals(Json.str(l, "userid")) && code.equals(Json.str(l, "points_code"))
                    && String.valueOf(Json.str(l, "points_createtime")).startsWith(today)) {
                done++;
            }
        }
        int count = 0;
        if (done < Json.num(rule, "counts", 1)) {
            count = Json.num(rule, "points_count", 0);
            store.append("pointsLog", Json.obj("userid", me, "points_code", code, "points_name", Json.str(rule, "points_name"),
                    "points_count", String.valueOf(count), "points_exchange", "1", "points_createtime", QuestionRoot.now()));
        }
        return ok(Json.obj("points_count", count, "points", total(me), "points_exchange", count > 0 ? 1 : 0,
                "continuity_count", done + (count > 0 ? 1 : 0)));
    }
}
