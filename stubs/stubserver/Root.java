/*
 * Stand-in for the app's server (no registry serves it): the base of the URL roots of the server stand-in.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/** One URL root (e.g. /user/): answers the endpoint codes under it. */
public abstract class Root {
    public static final String OK = "000000";
    public static final String INVALID_TICKET = "900902";
    public static final String MISSING_PARAMETER = "900001";
    public static final String NOT_FOUND = "900404";
    public static final String REFUSED = "900003";

    protected final Store store;
    protected final Catalogue catalogue;

    protected Root(Store store, Catalogue catalogue) {
        this.store = store;
        this.catalogue = catalogue;
    }

    /** The answer to a call, or null when the root has no such code. */
    protected abstract Reply handle(Call c);

    /** An answer: HTTP status, content type, bytes. */
    public static final class Reply {
        public final int status;
        public final String type;
        public final byte[] bytes;

        public Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }

        static Reply json(int status, JsonElement e) {
            return new Reply(status, "application/json; charset=utf-8", Json.write(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Thrown where a call needs a ticket the server did not issue. */
    static final class TicketException extends RuntimeException {
        TicketException() {
            super("invalid ticket");
        }
    }

    /** Thrown where a call lacks a parameter it needs. */
    static final class MissingException extends RuntimeException {
        MissingException(String name) {
            super(name);
        }
    }

    protected static Reply answer(String code, String msg, JsonElement body) {
        JsonObject o = new JsonObject();
        o.add("head", Json.obj("rtnCode", code, "rtnMsg", msg));
        o.add("body", body == null ? com.google.gson.JsonNull.INSTANCE : body);
        return Reply.json(200, o);
    }

    protected static Reply ok(JsonElement body) {
        return answer(OK, "成功", body);
    }

    protected static Reply ok(Object body) {
        return answer(OK, "成功", Json.of(body));
    }

    protected static Reply ok() {
        return answer(OK, "成功", null);
    }

    protected static Reply fail(String code, String msg) {
        return answer(code, msg, null);
    }

    /** The user the call's ticket was issued to; throws TicketException otherwise. */
    protected JsonObject user(Call c) {
        JsonObject u = store.userByTicket(c.ticket());
        if (u == null) {
            throw new TicketException();
        }
        return u;
    }

    /** The user of the call's ticket, or null when there is none (calls that work signed out too). */
    protected JsonObject userOrNull(Call c) {
        return store.userByTicket(c.ticket());
    }

    /** A body member the call needs; throws MissingException when absent. */
    protected static String need(Call c, String... keys) {
        String v = c.str(keys);
        if (v == null) {
            throw new MissingException(keys[0]);
        }
        return v;
    }

    /** One page of a list: page number from 1 (pageIndex, PAGE_INDEX, PAGE_NO or pageNo; 0 taken as 1), size default 20. */
    protected static JsonArray page(JsonArray all, Call c) {
        int index = Math.max(1, first(c, 1, "pageIndex", "PAGE_INDEX", "PAGE_NO", "pageNo"));
        int size = first(c, 20, "pageSize", "PAGE_SIZE", "page_size");
        if (size <= 0) {
            size = 20;
        }
        JsonArray out = new JsonArray();
        for (int i = (index - 1) * size; i < all.size() && i < index * size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static int first(Call c, int def, String... keys) {
        for (String k : keys) {
            if (c.str(k) != null) {
                return c.num(k, def);
            }
        }
        return def;
    }
}
