/*
 * Stand-in for the app's server (no registry serves it): the /sso/ root (sign-in service).
 */
package stubserver;

import com.google.gson.JsonObject;

/**
 * /sso/: sign in with an account of the data file (CW6030) or an SMS code (CW6031), with a token
 * this server issued (CW6033 third party, CW6035, CW6036 refresh), check a login (CW6034), check
 * (CW6037) and cancel (CW6032) a ticket.
 */
final class SsoRoot extends Root {

    SsoRoot(Store store, Catalogue catalogue) {
        super(store, catalogue);
    }

    @Override
    protected Reply handle(Call c) {
        switch (c.code) {
            case "CW6030": { // sign in
                JsonObject u = store.userByLogin(need(c, "username"));
                if (u == null || !store.passwordMatches(u, need(c, "password"))) {
                    return fail(REFUSED, "用户名或密码错误");
                }
                return signedIn(u);
            }
            case "CW6033": { // third-party sign-in: a token this server issued
                JsonObject u = store.userByTicket(need(c, "accesstoken"));
                if (u == null) {
                    throw new TicketException();
                }
                return signedIn(u);
            }
            case "CW6035": { // sign in with a token this server issued (loginByElderoToken)
                JsonObject u = store.userByTicket(need(c, "accessToken"));
                if (u == null) {
                    throw new TicketException();
                }
                return signedIn(u);
            }
            case "CW6036": { // a new ticket for an issued one (refreshElderoToken)
                JsonObject u = store.userByTicket(need(c, "spToken"));
                if (u == null) {
                    throw new TicketException();
                }
                return signedIn(u);
            }
            case "CW6031": { // sign in with an SMS code
                String phone = need(c, "MOBILENUM");
                if (!store.captchaMatches(phone, need(c, "VCODE", "CODE"))) {
                    return fail(REFUSED, "验证码错误");
                }
                JsonObject u = store.userByLogin(phone);
                if (u == null) {
                    return fail(REFUSED, "用户不存在");
                }
                return signedIn(u);
            }
            case "CW6034": // is the login registered (CheckLoginResponse)
                return ok(Json.obj("loginRegistFlag", store.userByLogin(need(c, "login")) != null));
            case "CW6037": { // check a ticket (vertifyAccessticket)
                String t = need(c, "accessTicket");
                JsonObject u = store.userByTicket(t);
                if (u == null) {
                    throw new TicketException();
                }
                return ok(Json.obj("accessTicket", t, "userid", Json.str(u, "userid")));
            }
            case "CW6032": // cancel the ticket
                store.cancelTicket(c.ticket());
                return ok();
            default:
                return null;
        }
    }

    private Reply signedIn(JsonObject u) {
        return ok(Json.obj("accessTicket", store.issueTicket(u), "userid", Json.str(u, "userid")));
    }
}
