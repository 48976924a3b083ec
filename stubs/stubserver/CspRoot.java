/*
 * Stand-in for the app's server (no registry serves it): the /csp/ root of CityConfig (version check).
 */
package stubserver;

/**
 * The csp root of CityConfig: the update check posts to the root itself; the answer is the newest
 * version (UpdateResponse fields) with its download path on this server.
 */
final class CspRoot extends Root {

    CspRoot(Store store, Catalogue catalogue) {
        super(store, catalogue);
    }

    @Override
    protected Reply handle(Call c) {
        if (c.code.isEmpty()) {
            return ok(catalogue.object("version"));
        }
        return null;
    }
}
