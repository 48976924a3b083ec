/*
 * Stand-in for the app's server (no registry serves it): the /third/ root (WeChat sign-in).
 */
package stubserver;

import com.google.gson.JsonObject;

/**
 * /third/: WeChat sign-in. The stand-in has no WeChat: CW0101 answers for an OPENID it has bound
 * to an account, CW0102 binds an OPENID to the account of a phone with its SMS code.
 */
final class ThirdRoot extends Root {

    ThirdRoot(Store store, Catalogue catalogue) {
        super(store, catalogue);
    }

    @Override
    protected Reply handle(Call c) {
        switch (c.code) {
            case "CW0101": {
                JsonObject bound = store.find("openids", "openid", need(c, "OPENID"));
                if (bound == null) {
                    return fail(REFUSED, "未绑定手机号");
                }
                JsonObject u = store.userById(Json.str(bound, "userid"));
                return ok(Json.obj("accessTicket", store.issueTicket(u)));
            }
            case "CW0102": {
                String openid = need(c, "OPENID");
                String phone = need(c, "MOBILENUM");
                if (!store.captchaMatches(phone, need(c, "VCODE"))) {
                    return fail(REFUSED, "验证码错误");
                }
                JsonObject u = store.userByLogin(phone);
                if (u == null) {
                    u = store.addUser(phone, "");
                }
                store.remove("openids", "openid", openid);
                store.append("openids", Json.obj("openid", openid, "userid", Json.str(u, "userid")));
                return ok(Json.obj("accessTicket", store.issueTicket(u)));
            }
            default:
                return null;
        }
    }
}
