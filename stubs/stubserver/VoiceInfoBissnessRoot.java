/*
 * Stand-in for the app's server (no registry serves it): the /voiceinfobissness/ root (articles, news).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * /voiceinfobissness/: articles of a channel (CW1006, CW1015 with recommended ones, CW1011 news of
 * a channel), article detail (CW1008, CW1009), comments (CW1002 list, CW1001 post, CW1007 delete),
 * news channels (CW1012 list, CW1013 info, CW1014 choose).
 */
final class VoiceInfoBissnessRoot extends Root {

    VoiceInfoBissnessRoot(Store store, Catalogue catalogue) {
        super(store, catalogue);
    }

    @Override
    protected Reply handle(Call c) {
        switch (c.code) {
            case "CW1006":
                return ok(page(articles(c.str("channelname", "channelName")), c));
            case "CW1011":
                return ok(page(articles(c.str("channelName", "channelname")), c));
            case "CW1015": {
                JsonArray all = articles(c.str("channelname"));
                JsonArray recommend = new JsonArray();
                int n = c.num("recommendSize", 0);
                for (int i = 0; i < all.size() && i < n; i++) {
                    recommend.add(all.get(i));
                }
                return ok(Json.obj("recommend", recommend, "nomal", page(all, c)));
            }
            case "CW1008":
            case "CW1009": {
                String id = need(c, "articleId");
                for (JsonElement e : catalogue.array("articles")) {
                    if (id.equals(Json.str(e.getAsJsonObject(), "id"))) {
                        return ok(e);
                    }
                }
                return fail(REFUSED, "文章不存在");
            }
            case "CW1002": {
                String id = c.str("articleId");
                JsonArray out = new JsonArray();
                for (JsonElement e : store.snapshot("comments")) {
                    if (id == null || id.equals(Json.str(e.getAsJsonObject(), "articleId"))) {
                        out.add(e);
                    }
                }
                return ok(page(out, c));
            }
            case "CW1001":
                return ok(CspServiceRoot.postComment(store, user(c), c));
            case "CW1007":
                return CspServiceRoot.deleteComment(store, user(c), need(c, "id"));
            case "CW1012":
                return ok(catalogue.array("newsChannels"));
            case "CW1013": {
                String name = c.str("channelName", "channelname");
                for (JsonElement e : catalogue.array("newsChannels")) {
                    if (name == null || name.equals(Json.str(e.getAsJsonObject(), "channelName"))) {
                        return ok(e);
                    }
                }
                return fail(REFUSED, "频道不存在");
            }
            case "CW1014":
                store.append("newsChannelChoices", c.body);
                return ok();
            default:
                return null;
        }
    }

    /**
     * The articles of a channel name such as "371000_notice": the same name, or the same part after
     * the city code; every article when no channel is named.
     */
    private JsonArray articles(String channel) {
        String suffix = channel == null ? null : channel.substring(channel.indexOf('_') + 1);
        JsonArray out = new JsonArray();
        for (JsonElement e : catalogue.array("articles")) {
            JsonObject a = e.getAsJsonObject();
            String ch = String.valueOf(Json.str(a, "channelname"));
            if (channel == null || ch.equals(channel) || ch.substring(ch.indexOf('_') + 1).equals(suffix)) {
                out.add(a);
            }
        }
        return out;
    }
}
