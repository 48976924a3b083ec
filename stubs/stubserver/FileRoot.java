/*
 * Stand-in for the app's server (no registry serves it): files of the server stand-in (the app
 * update, pictures).
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** /update/app.apk (a few bytes: the stand-in's update package), /h5/<name>.html pages, avatars, a placeholder picture. */
final class FileRoot extends Root {
    /** A 1x1 grey PNG: the placeholder for every picture the catalogue names. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==");

    FileRoot(Store store, Catalogue catalogue) {
        super(store, catalogue);
    }

    @Override
    protected Reply handle(Call c) {
        if ("h5".equals(c.root) && c.code.endsWith(".html")) {
            String name = c.code.substring(0, c.code.length() - 5);
            return new Reply(200, "text/html; charset=utf-8",
                    ("<html><head><title>" + name + "</title></head><body><h1>" + name + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        }
        if ("update".equals(c.root) && "app.apk".equals(c.code)) {
            return new Reply(200, "application/vnd.android.package-archive",
                    ("stand-in update package " + Json.str(catalogue.object("version"), "version_id")).getBytes(StandardCharsets.UTF_8));
        }
        return null;
    }

    /** A GET of a picture: an uploaded avatar (".../<userid>.jpg"), else the placeholder for .png/.jpg/.jpeg/.gif. */
    Reply image(Call c, String path) {
        String name = path.substring(path.lastIndexOf('/') + 1).toLowerCase();
        if (!(name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".gif"))) {
            return null;
        }
        byte[] avatar = store.avatar(name.substring(0, name.lastIndexOf('.')));
        if (avatar != null) {
            return new Reply(200, "image/jpeg", avatar);
        }
        return new Reply(200, "image/png", PNG);
    }
}
