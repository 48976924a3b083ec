/*
 * Stand-in for the app's server (no registry serves it): the /shopping/ root.
 */
package stubserver;

/** /shopping/ (no code): the shopping group of the city (ShoppingResponse fields). */
final class ShoppingRoot extends Root {

    ShoppingRoot(Store store, Catalogue catalogue) {
        super(store, catalogue);
    }

    @Override
    protected Reply handle(Call c) {
        if (c.code.isEmpty()) {
            return ok(catalogue.object("shopping"));
        }
        return null;
    }
}
