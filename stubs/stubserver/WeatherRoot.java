/*
 * Stand-in for the app's server (no registry serves it): the /weather/ root.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * /weather/: CW0002 / CW0003 the weather now, CW0201 the weather now with today's forecast (WeatherModel),
 * CW0001 five days: "today" and "nextFewDays" as JSON text (the app unwraps them by hand) next to
 * the T005 "current" and "items".
 */
final class WeatherRoot extends Root {

    WeatherRoot(Store store, Catalogue catalogue) {
        super(store, catalogue);
    }

    @Override
    protected Reply handle(Call c) {
        JsonObject w = catalogue.object("weather");
        JsonArray days = days(w);
        switch (c.code) {
            case "CW0003":
            case "CW0002":
                return ok(Json.obj("weather", w.get("weather"), "temperature", w.get("temperature"),
                        "weatherIcon", w.get("weatherIcon"), "weatherIocn", w.get("weatherIcon"),
                        "vehicleLimit", w.get("vehicleLimit")));
            case "CW0201":
                return ok(Json.obj("weather", w.get("weather"), "temperature", w.get("temperature"),
                        "weatherIcon", w.get("weatherIcon"), "vehicleLimit", w.get("vehicleLimit"),
                        "weatherToday", days.get(0)));
            case "CW0001": {
                JsonObject body = new JsonObject();
                body.addProperty("today", Json.write(days.get(0)));
                body.addProperty("nextFewDays", Json.write(days));
                body.add("current", w.get("current"));
                body.add("items", w.get("items"));
                return ok(body);
            }
            default:
                return null;
        }
    }

    /** The catalogue's five days, dated from today. */
    private static JsonArray days(JsonObject w) {
        JsonArray days = Json.arr(w, "days");
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        for (JsonElement e : days) {
            e.getAsJsonObject().addProperty("weatherDate", f.format(cal.getTime()));
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }
}
