/*
 * Stand-in for the app's server (no registry serves it): what the server stand-in keeps for one run.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/** In-memory state of one server run: accounts, tickets, captchas and the lists the app fills. */
public final class Store {
    /** Accounts by user id; each has the user-detail fields plus "password". */
    private final Map<String, JsonObject> users = new LinkedHashMap<String, JsonObject>();
    private final Map<String, String> tickets = new HashMap<String, String>();
    private final Map<String, String> captchas = new HashMap<String, String>();
    private final Map<String, JsonArray> lists = new HashMap<String, JsonArray>();
    private final Map<String, List<String>> received = new HashMap<String, List<String>>();
    private final Random random = new Random();
    private int nextId = 1000;

    Store(Catalogue catalogue) {
        for (JsonElement e : catalogue.array("accounts")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            users.put(Json.str(u, "userid"), u);
        }
    }

    // ---- requests ----

    synchronized void record(String root, String code, String body) {
        add(received, root + "/" + code, body);
        add(received, code, body);
    }

    private static void add(Map<String, List<String>> map, String key, String value) {
        List<String> l = map.get(key);
        if (l == null) {
            l = new ArrayList<String>();
            map.put(key, l);
        }
        l.add(value);
    }

    /** Request bodies (JSON text) received for an endpoint code ("CW6030") or a root and code ("sso/CW6030"). */
    public synchronized List<String> received(String code) {
        List<String> l = received.get(code);
        return l == null ? Collections.<String>emptyList() : new ArrayList<String>(l);
    }

    // ---- ids ----

    public synchronized String newId() {
        return String.valueOf(++nextId);
    }

    // ---- accounts and tickets ----

    public synchronized JsonObject userByLogin(String login) {
        if (login == null) {
            return null;
        }
        for (JsonObject u : users.values()) {
            if (login.equals(Json.str(u, "login")) || login.equals(Json.str(u, "mobilenum"))) {
                return u;
            }
        }
        return null;
    }

    public synchronized JsonObject userById(String id) {
        return id == null ? null : users.get(id);
    }

    public synchronized JsonObject addUser(String login, String password) {
        String id = newId();
        JsonObject u = Json.obj("userid", id, "login", login, "mobilenum", login, "mobileisbound", "1",
                "nickname", login, "sex", "", "level", "01", "siteid", "", "headphotourl", "", "name", "",
                "idcardcode", "", "birthday", "", "email", "", "emailisbound", "0", "isfirstlogin", "1",
                "password", password);
        users.put(id, u);
        return u;
    }

    /**
     * True when the given password is the account's: the same text, or one is the SHA-1 / MD5
     * digest (hex or Base64) of the other (the app sends passwords plain or digested).
     */
    public synchronized boolean passwordMatches(JsonObject u, String given) {
        String p = Json.str(u, "password");
        if (p == null || given == null) {
            return false;
        }
        return forms(p).contains(given.trim().toLowerCase()) || forms(given.trim()).contains(p.toLowerCase());
    }

    private static List<String> forms(String s) {
        List<String> l = new ArrayList<String>();
        l.add(s.toLowerCase());
        l.add(hex("SHA-1", s));
        l.add(hex("MD5", s));
        l.add(base64("SHA-1", s).toLowerCase());
        l.add(base64("MD5", s).toLowerCase());
        return l;
    }

    static String base64(String algorithm, String s) {
        try {
            return java.util.Base64.getEncoder().encodeToString(MessageDigest.getInstance(algorithm).digest(s.getBytes("UTF-8")));
        } catch (Exception e) {
            return "";
        }
    }

    /** Sets the account's password to what the app sent (plain or digested). */
    public synchronized void setPassword(JsonObject u, String password) {
        u.addProperty("password", password);
    }

    static String hex(String algorithm, String s) {
        try {
            byte[] d = MessageDigest.getInstance(algorithm).digest(s.getBytes("UTF-8"));
            StringBuilder b = new StringBuilder();
            for (byte x : d) {
                b.append(String.format("%02x", x & 0xff));
            }
            return b.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public synchronized String issueTicket(JsonObject u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tickets.put(t, Json.str(u, "userid"));
        return t;
    }

    public synchronized JsonObject userByTicket(String ticket) {
        if (ticket == null) {
            return null;
        }
        String id = tickets.get(ticket);
        return id == null ? null : users.get(id);
    }

    public synchronized void cancelTicket(String ticket) {
        if (ticket != null) {
            tickets.remove(ticket);
        }
    }

    /** The user-detail fields of an account (no password). */
    public synchronized JsonObject detail(JsonObject u) {
        JsonObject d = u.deepCopy();
        d.remove("password");
        return d;
    }

    // ---- avatars ----

    private final Map<String, byte[]> avatars = new HashMap<String, byte[]>();

    public synchronized void putAvatar(String userid, byte[] bytes) {
        avatars.put(userid, bytes);
    }

    public synchronized byte[] avatar(String userid) {
        return avatars.get(userid);
    }

    // ---- captchas ----

    public synchronized String issueCaptcha(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        captchas.put(phone, code);
        return code;
    }

    /** The last captcha sent to a phone (the stand-in sends no SMS: tests read it here). */
    public synchronized String captcha(String phone) {
        return captchas.get(phone);
    }

    public synchronized boolean captchaMatches(String phone, String code) {
        return phone != null && code != null && code.equals(captchas.get(phone));
    }

    // ---- lists the app fills (feedback, questions, answers, comments, favourites, statistics...) ----

    public synchronized JsonArray list(String name) {
        JsonArray a = lists.get(name);
        if (a == null) {
            a = new JsonArray();
            lists.put(name, a);
        }
        return a;
    }

    public synchronized void append(String name, JsonElement e) {
        list(name).add(e);
    }

    /** A copy of a list, for tests. */
    public synchronized JsonArray snapshot(String name) {
        return list(name).deepCopy();
    }

    /** The first object of a list whose member key equals value, or null. */
    public synchronized JsonObject find(String name, String key, String value) {
        for (JsonElement e : list(name)) {
            if (e.isJsonObject() && value != null && value.equals(Json.str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public synchronized boolean remove(String name, String key, String value) {
        JsonArray a = list(name);
        for (int i = 0; i < a.size(); i++) {
            JsonElement e = a.get(i);
            if (e.isJsonObject() && value != null && value.equals(Json.str(e.getAsJsonObject(), key))) {
                a.remove(i);
                return true;
            }
        }
        return false;
    }
}
