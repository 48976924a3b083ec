/*
 * Stand-in for the app's server (no registry serves it): the statistics root (usage and crash reports).
 */
package stubserver;

/** The statistics root of CityConfig: keeps every report posted to it (StubServer.stored("statistics")). */
final class AnalyRoot extends Root {

    AnalyRoot(Store store, Catalogue catalogue) {
        super(store, catalogue);
    }

    @Override
    protected Reply handle(Call c) {
        if ("GET".equals(c.method)) {
            return null;
        }
        store.append("statistics", Json.obj("code", c.code, "body", c.body, "raw", c.raw));
        return ok();
    }
}
