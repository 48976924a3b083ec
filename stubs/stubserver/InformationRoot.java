/*
 * Stand-in for the app's server (no registry serves it): the CityConfig information root (news).
 */
package stubserver;

/** The information root: in Weihai the news list is the root itself; the list (NewsListResponse fields), paged. */
final class InformationRoot extends Root {

    InformationRoot(Store store, Catalogue catalogue) {
        super(store, catalogue);
    }

    @Override
    protected Reply handle(Call c) {
        if (c.code.isEmpty()) {
            return ok(page(catalogue.array("news"), c));
        }
        return null;
    }
}
