/*
 * Stand-in for the app's server (no registry serves it): the /cspservice/ root (favourites, comments).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * /cspservice/: favourites (CW0601 add, CW0602 cancel, CW0603 list, CW0604 is it one), comments of
 * an article or service (CW0301 list, CW0302 post, CW0303 delete, CW0304 count), CW0003 service data,
 * CW0305 / CW0306 UGC (none), CW0307 praise, CW0605 add a favourite by appID.
 */
final class CspServiceRoot extends Root {

    CspServiceRoot(Store store, Catalogue catalogue) {
        super(store, catalogue);
    }

    @Override
    protected Reply handle(Call c) {
        switch (c.code) {
            case "CW0601": {
                String me = Json.str(user(c), "userid");
                String id = need(c, "serviceid");
                if (favourite(me, id) == null) {
                    store.append("favourites", Json.obj("userid", me, "serviceid", id, "areaid", c.str("areaid")));
                }
                return ok("1");
            }
            case "CW0602": {
                String me = Json.str(user(c), "userid");
                JsonObject f = favourite(me, need(c, "serviceid"));
                if (f != null) {
                    store.list("favourites").remove(f);
                }
                return ok("1");
            }
            case "CW0603": {
                String me = Json.str(user(c), "userid");
                JsonArray out = new JsonArray();
                for (JsonElement e : store.snapshot("favourites")) {
                    JsonObject f = e.getAsJsonObject();
                    if (me.equals(Json.str(f, "userid"))) {
                        JsonObject s = MobileServiceRoot.service(catalogue, Json.str(f, "serviceid"));
                        out.add(s != null ? s : Json.obj("serviceId", Json.str(f, "serviceid")));
                    }
                }
                JsonArray items = page(out, c);
                int size = c.num("PAGE_SIZE", 20);
                return ok(Json.obj("pageNo", c.num("PAGE_NO", 1), "pageSize", size, "totalRecord", out.size(),
                        "totalPage", size <= 0 ? 1 : (out.size() + size - 1) / size, "resultList", items));
            }
            case "CW0604":
                return ok(favourite(Json.str(user(c), "userid"), need(c, "serviceid")) != null);
            case "CW0301":
                return ok(page(comments(c.str("serviceId", "articleId")), c));
            case "CW0302":
                return ok(postComment(store, user(c), c));
            case "CW0303":
                return deleteComment(store, user(c), need(c, "evaluateId"));
            case "CW0304": {
                int n = comments(c.str("serviceId", "articleId")).size();
                return ok(Json.obj("evaluateCount", n));
            }
            case "CW0305": // UGC rank and list: the stand-in has no UGC
            case "CW0306":
                return ok(new JsonArray());
            case "CW0307": { // praise a service
                need(c, "appID");
                store.append("praises", c.body);
                return ok();
            }
            case "CW0605": { // add a service to the favourites (appID)
                String me = Json.str(user(c), "userid");
                String id = need(c, "appID");
                if (favourite(me, id) == null) {
                    store.append("favourites", Json.obj("userid", me, "serviceid", id, "areaid", c.str("areaid")));
                }
                return ok("1");
            }
            case "CW0003": {
                String id = c.str("serviceId", "serviceid");
                return ok(Json.obj("evaluateCount", comments(id).size()));
            }
            default:
                return null;
        }
    }

    private JsonObject favourite(String userid, String serviceid) {
        for (JsonElement e : store.list("favourites")) {
            JsonObject f = e.getAsJsonObject();
            if (userid.equals(Json.str(f, "userid")) && serviceid.equals(Json.str(f, "serviceid"))) {
                return f;
            }
        }
        return null;
    }

    private JsonArray comments(String articleId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.snapshot("comments")) {
            if (articleId == null || articleId.equals(Json.str(e.getAsJsonObject(), "articleId"))) {
                out.add(e);
            }
        }
        return out;
    }

    /** Stores a comment (Comment2FormVo fields) and answers CommitCommentResult fields. */
    static JsonObject postComment(Store store, JsonObject u, Call c) {
        String articleId = need(c, "articleId", "serviceId");
        String content = need(c, "content");
        String id = store.newId();
        store.append("comments", Json.obj("id", id, "articleId", articleId, "content", content,
                "createTime", QuestionRoot.now(), "userId", Json.str(u, "userid"),
                "nickname", Json.str(u, "nickname"), "parentId", c.str("parentId"), "childList", new JsonArray()));
        return Json.obj("result", "1", "commentId", id);
    }

    static Reply deleteComment(Store store, JsonObject u, String id) {
        JsonObject cm = store.find("comments", "id", id);
        if (cm == null || !Json.str(u, "userid").equals(Json.str(cm, "userId"))) {
            return fail(REFUSED, "评论不存在");
        }
        store.remove("comments", "id", id);
        return ok();
    }
}
