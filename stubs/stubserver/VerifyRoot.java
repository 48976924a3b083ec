/*
 * Stand-in for the app's server (no registry serves it): the /verify/ root (SMS codes).
 */
package stubserver;

import com.google.gson.JsonObject;

/**
 * /verify/: send an SMS code (the stand-in keeps it: StubServer.captcha(phone)), check a code,
 * identity checks (CW0401 card, CW0402 ID number, CW0403 enterprise, CW0404 face; an ID number is
 * valid when it has 18 characters and its check digit fits, GB 11643), CW0307 the Alipay check page.
 */
final class VerifyRoot extends Root {

    VerifyRoot(Store store, Catalogue catalogue) {
        super(store, catalogue);
    }

    @Override
    protected Reply handle(Call c) {
        switch (c.code) {
            case "CW0301":
                store.issueCaptcha(need(c, "MOBILENUM"));
                return ok();
            case "CW0306":
                return ok(store.captchaMatches(need(c, "MOBILENUM"), need(c, "VCODE")));
            case "CW0307": // Alipay identity check: the stand-in has no Alipay; its page on this server
                user(c);
                return ok(catalogue.string("alipayCertifyUrl"));
            case "CW0401": { // card check (AuthCardResponse)
                String id = need(c, "cardNo");
                need(c, "name");
                return ok(Json.obj("checkResult", idNumberValid(id), "idCard", id));
            }
            case "CW0402": { // name + ID number check; a signed-in user becomes real-name
                String name = need(c, "name");
                String id = need(c, "idCard");
                boolean valid = idNumberValid(id);
                JsonObject u = userOrNull(c);
                if (valid && u != null) {
                    u.addProperty("name", name);
                    u.addProperty("idcardcode", id);
                    u.addProperty("level", "02");
                }
                return ok(Json.obj("checkResult", valid, "idCard", id));
            }
            case "CW0403": // enterprise check
                need(c, "corName");
                need(c, "corCode");
                store.append("enterprises", c.body);
                return ok(Json.obj("checkResult", true));
            case "CW0404": { // face check: a photo and a valid ID number
                need(c, "photo");
                need(c, "name");
                String id = need(c, "idCode");
                return ok(Json.obj("checkResult", idNumberValid(id), "idCard", id));
            }
            default:
                return null;
        }
    }

    /** 17 digits and the GB 11643 check character. */
    static boolean idNumberValid(String id) {
        if (id == null || !id.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }
}
