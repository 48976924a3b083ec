// Stand-in for the Eldero JS-SDK vendor library (com.eldero.android.*), which no registry serves:
// one "loading" dialog at a time.
package com.eldero.android.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingUtils {
    private static ProgressDialog dialog;

    public static void show(Context context, String msg) {
        cancel();
        dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.show();
    }

    public static void cancel() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (RuntimeException ignored) {
                // the window is already gone
            }
            dialog = null;
        }
    }
}
