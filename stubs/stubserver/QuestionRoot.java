/*
 * Stand-in for the app's server (no registry serves it): the /question/ root (questions and answers).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * /question/: post a question (CW0002, CW0025), upload a picture (CW0003), answer (CW0006), reply
 * (CW0031), delete an answer (CW0030), accept (CW0028), lists (CW0020 all, CW0024 / CW0019 mine,
 * CW0021 organisation answers, CW0023 user answers), and the catalogue's heads, areas, types and
 * question channels (CW0029, CW0032, CW0037, CW0039..CW0042), search (CW0043), follow (CW0044),
 * unfollow (CW0045), followed list (CW0046), hot words (CW0047), read count (CW0048), CW0049.
 */
final class QuestionRoot extends Root {

    QuestionRoot(Store store, Catalogue catalogue) {
        super(store, catalogue);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    @Override
    protected Reply handle(Call c) {
        switch (c.code) {
            case "CW0002":
            case "CW0025":
                return post(c);
            case "CW0003": {
                user(c);
                if (c.body.size() == 0) {
                    throw new MissingException("image");
                }
                String id = store.newId();
                store.append("questionImages", Json.obj("id", id, "data", c.body));
                return ok(Json.obj("id", id, "url", "question/img/" + id + ".jpg"));
            }
            case "CW0006":
            case "CW0031":
                return answer(c);
            case "CW0030": {
                JsonObject u = user(c);
                JsonObject a = store.find("answers", "id", need(c, "answerId"));
                if (a == null || !Json.str(u, "userid").equals(Json.str(a, "user_id"))) {
                    return fail(REFUSED, "回复不存在");
                }
                store.remove("answers", "id", Json.str(a, "id"));
                return ok();
            }
            case "CW0028": {
                JsonObject u = user(c);
                JsonObject q = store.find("questions", "eventId", need(c, "eventId"));
                JsonObject a = store.find("answers", "id", need(c, "answerId"));
                if (q == null || a == null || !Json.str(u, "userid").equals(Json.str(q, "userId"))) {
                    return fail(REFUSED, "不能采纳");
                }
                a.addProperty("is_accept", "1");
                q.addProperty("isAccept", 1);
                return ok();
            }
            case "CW0020":
            case "CW0041":
                return ok(page(store.snapshot("questions"), c));
            case "CW0019":
            case "CW0024": {
                String me = Json.str(user(c), "userid");
                JsonArray mine = new JsonArray();
                for (JsonElement e : store.snapshot("questions")) {
                    if (me.equals(Json.str(e.getAsJsonObject(), "userId"))) {
                        mine.add(e);
                    }
                }
                return ok(page(mine, c));
            }
            case "CW0021":
                return ok(answers(c.str("eventId"), "1"));
            case "CW0023":
                return ok(page(answers(c.str("eventId"), "0"), c));
            case "CW0029":
                return ok(catalogue.array("httpHeads"));
            case "CW0032":
                return ok(catalogue.array("cityAreas"));
            case "CW0037":
                return ok(catalogue.array("questionTypes"));
            case "CW0039":
            case "CW0042":
                return ok(catalogue.array("questionChannels"));
            case "CW0040":
                store.append("questionChannelChoices", c.body);
                return ok();
            case "CW0043": { // search questions
                String text = c.str("searchInfo", "content");
                JsonArray out = new JsonArray();
                for (JsonElement e : store.snapshot("questions")) {
                    if (text == null || String.valueOf(Json.str(e.getAsJsonObject(), "content")).contains(text)) {
                        out.add(e);
                    }
                }
                return ok(page(out, c));
            }
            case "CW0044": { // follow
                String me = Json.str(user(c), "userid");
                String id = need(c, "eventId");
                if (store.find("questions", "eventId", id) == null) {
                    return fail(REFUSED, "问题不存在");
                }
                if (following(me, id) == null) {
                    store.append("follows", Json.obj("userid", me, "eventId", id));
                }
                return ok();
            }
            case "CW0045": { // unfollow
                JsonObject f = following(Json.str(user(c), "userid"), need(c, "eventId"));
                if (f != null) {
                    store.list("follows").remove(f);
                }
                return ok();
            }
            case "CW0046": { // followed questions
                String me = Json.str(user(c), "userid");
                JsonArray out = new JsonArray();
                for (JsonElement e : store.snapshot("follows")) {
                    JsonObject f = e.getAsJsonObject();
                    JsonObject q = me.equals(Json.str(f, "userid")) ? store.find("questions", "eventId", Json.str(f, "eventId")) : null;
                    if (q != null) {
                        out.add(q);
                    }
                }
                return ok(page(out, c));
            }
            case "CW0047":
                return ok(catalogue.array("searchWords"));
            case "CW0048": { // a question read
                JsonObject q = store.find("questions", "eventId", need(c, "eventId"));
                if (q != null) {
                    q.addProperty("readNum", Json.num(q, "readNum", 0) + 1);
                }
                return ok();
            }
            case "CW0049":
                user(c);
                store.append("selfServiceInfo", c.body);
                return ok();
            default:
                return null;
        }
    }

    private Reply post(Call c) {
        JsonObject u = user(c);
        String content = need(c, "content");
        String id = store.newId();
        JsonObject q = Json.obj("eventId", id, "title", c.str("title") == null ? content : c.str("title"),
                "content", content, "address", c.str("address"), "imageUrl", c.str("pic", "imageUrl"),
                "createTime", now(), "userId", Json.str(u, "userid"), "userName", Json.str(u, "nickname"),
                "userPhoto", Json.str(u, "headphotourl"), "status", 0, "isAccept", 0, "commentNum", "0");
        store.append("questions", q);
        return ok(Json.obj("eventId", id));
    }

    private Reply answer(Call c) {
        JsonObject u = user(c);
        String eventId = need(c, "eventId");
        String content = need(c, "content");
        JsonObject q = store.find("questions", "eventId", eventId);
        if (q == null) {
            return fail(REFUSED, "问题不存在");
        }
        String id = store.newId();
        JsonObject a = Json.obj("id", id, "eventId", eventId, "parent_id", c.str("parentId"), "answer_content", content,
                "create_time", now(), "is_accept", "0", "user_id", Json.str(u, "userid"), "user_type", "0",
                "user_name", Json.str(u, "nickname"), "headphotourl", Json.str(u, "headphotourl"));
        store.append("answers", a);
        q.addProperty("commentNum", String.valueOf(answers(eventId, "0").size()));
        return ok(Json.obj("id", id));
    }

    private JsonObject following(String userid, String eventId) {
        for (JsonElement e : store.list("follows")) {
            JsonObject f = e.getAsJsonObject();
            if (userid.equals(Json.str(f, "userid")) && eventId.equals(Json.str(f, "eventId"))) {
                return f;
            }
        }
        return null;
    }

    /** The answers of a question (of all questions when none is named) by user type: "0" users, "1" organisations. */
    private JsonArray answers(String eventId, String userType) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.snapshot("answers")) {
            JsonObject a = e.getAsJsonObject();
            if ((eventId == null || eventId.equals(Json.str(a, "eventId"))) && userType.equals(Json.str(a, "user_type"))) {
                out.add(a);
            }
        }
        return out;
    }
}
