/*
 * Stand-in for the app's server (no registry serves it): the /user/ root (accounts).
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/** /user/: phone check, register, passwords, user detail, avatar, user info, phone, real-name, ID check, location, SMS code. */
final class UserRoot extends Root {
    /** User-detail fields that CW0111 may change. */
    private static final List<String> EDITABLE = Arrays.asList("nickname", "sex", "birthday", "email", "name", "siteid", "headphotourl");

    UserRoot(Store store, Catalogue catalogue) {
        super(store, catalogue);
    }

    @Override
    protected Reply handle(Call c) {
        switch (c.code) {
            case "CW0103": // phone number registered?
                return ok(store.userByLogin(need(c, "MOBILENUM")) != null);
            case "CW0301": // SMS code
                store.issueCaptcha(need(c, "MOBILENUM"));
                return ok();
            case "CW0132": // register
                return register(c);
            case "CW0105": // forgotten password: set a new one with an SMS code
                return forgottenPassword(c);
            case "CW0108": // change password (signed in)
                return changePassword(c);
            case "CW0107": // check the password (signed in)
                return ok(store.passwordMatches(user(c), need(c, "PASSWORD")));
            case "CW0134": // user detail
                return ok(store.detail(user(c)));
            case "CW0111": // change user info
                return changeInfo(c);
            case "CW7002": // avatar, Base64
                return avatar(c);
            case "CW0104": // change phone
            case "CW0135": // bind phone
                return phone(c);
            case "CW0137": // real-name
                return realName(c);
            case "CW0138": { // ID number check
                String id = need(c, "idCard", "IDCARDCODE", "idCardCode");
                return ok(Json.obj("checkResult", VerifyRoot.idNumberValid(id), "idCard", id));
            }
            case "CW0139": // location of the user
                store.append("locations", c.body);
                return ok();
            case "CW0140": { // undo the real-name (UnbindResponse)
                JsonObject u = user(c);
                u.addProperty("name", "");
                u.addProperty("idcardcode", "");
                u.addProperty("level", "01");
                return ok(Json.obj("unbindFlag", true));
            }
            default:
                return null;
        }
    }

    private Reply register(Call c) {
        String login = need(c, "LOGIN", "MOBILENUM");
        String password = need(c, "PASSWORD");
        String phone = c.str("MOBILENUM");
        if (phone != null && !store.captchaMatches(phone, c.str("CODE"))) {
            return fail(REFUSED, "验证码错误");
        }
        if (store.userByLogin(login) != null || (phone != null && store.userByLogin(phone) != null)) {
            return fail(REFUSED, "用户已存在");
        }
        JsonObject u = store.addUser(login, password);
        if (phone != null) {
            u.addProperty("mobilenum", phone);
        }
        if (c.str("NICKNAME") != null) {
            u.addProperty("nickname", c.str("NICKNAME"));
        }
        if (c.str("SITEID") != null) {
            u.addProperty("siteid", c.str("SITEID"));
        }
        return ok(Json.str(u, "userid"));
    }

    private Reply forgottenPassword(Call c) {
        String login = need(c, "LOGIN");
        String password = need(c, "PASSWORD");
        String key = c.str("CODEKEY") != null ? c.str("CODEKEY") : login;
        if (!store.captchaMatches(key, need(c, "CODE"))) {
            return fail(REFUSED, "验证码错误");
        }
        JsonObject u = store.userByLogin(login);
        if (u == null) {
            return fail(REFUSED, "用户不存在");
        }
        store.setPassword(u, password);
        return ok();
    }

    private Reply changePassword(Call c) {
        JsonObject u = user(c);
        String old = need(c, "OLDPWD");
        String now = need(c, "NEWPWD");
        if (!store.passwordMatches(u, old)) {
            return fail(REFUSED, "原密码错误");
        }
        store.setPassword(u, now);
        return ok();
    }

    private Reply changeInfo(Call c) {
        JsonObject u = user(c);
        for (Map.Entry<String, com.google.gson.JsonElement> e : c.body.entrySet()) {
            String key = e.getKey().toLowerCase();
            if (EDITABLE.contains(key) && e.getValue().isJsonPrimitive()) {
                u.addProperty(key, e.getValue().getAsString());
            }
        }
        return ok();
    }

    private Reply avatar(Call c) {
        JsonObject u = user(c);
        String data = need(c, "HEADPHOTO");
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(data);
        } catch (IllegalArgumentException e) {
            return fail(REFUSED, "图片格式错误");
        }
        String id = Json.str(u, "userid");
        store.putAvatar(id, bytes);
        u.addProperty("headphotourl", "avatar/" + id + ".jpg");
        return ok(Json.str(u, "headphotourl"));
    }

    private Reply phone(Call c) {
        JsonObject u = user(c);
        String phone = need(c, "MOBILENUM");
        if (!store.captchaMatches(phone, need(c, "CODE"))) {
            return fail(REFUSED, "验证码错误");
        }
        JsonObject other = store.userByLogin(phone);
        if (other != null && other != u) {
            return fail(REFUSED, "该手机号已被使用");
        }
        if (phone.equals(Json.str(u, "login")) || Json.str(u, "login") == null
                || Json.str(u, "login").equals(Json.str(u, "mobilenum"))) {
            u.addProperty("login", phone);
        }
        u.addProperty("mobilenum", phone);
        u.addProperty("mobileisbound", "1");
        if (c.str("PASSWORD") != null) {
            store.setPassword(u, c.str("PASSWORD"));
        }
        return ok();
    }

    private Reply realName(Call c) {
        JsonObject u = user(c);
        String name = need(c, "NAME");
        String id = need(c, "IDCARDCODE");
        u.addProperty("name", name);
        u.addProperty("idcardcode", id);
        u.addProperty("level", "02");
        if (c.str("APPLYSITEID") != null) {
            u.addProperty("siteid", c.str("APPLYSITEID"));
        }
        return ok();
    }
}
