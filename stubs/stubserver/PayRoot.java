/*
 * Stand-in for the app's server (no registry serves it): the /pay/ root. Payment stays unpaid:
 * the stand-in takes no money and answers every payment as not paid.
 */
package stubserver;

/** /pay/: ZF0001 payment types, ZF0002 a payment request (never paid), ZF0003 the result of a payment (unpaid). */
final class PayRoot extends Root {

    PayRoot(Store store, Catalogue catalogue) {
        super(store, catalogue);
    }

    @Override
    protected Reply handle(Call c) {
        switch (c.code) {
            case "ZF0001":
                user(c);
                need(c, "mer_no");
                return ok(catalogue.array("paymentTypes"));
            case "ZF0002":
                user(c);
                need(c, "order_no");
                need(c, "order_amt");
                store.append("payments", c.body);
                return ok(Json.obj("param", ""));
            case "ZF0003":
                user(c);
                need(c, "result_str");
                return ok(Json.obj("return_str", "unpaid"));
            default:
                return null;
        }
    }
}
