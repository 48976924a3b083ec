// Stand-in for the Eldero JS-SDK vendor library (com.eldero.android.*), which no registry serves:
// short toasts.
package com.eldero.android.complat.utils;

import android.widget.Toast;

public class ToastUtils {
    public static void showShort(CharSequence text) {
        Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show();
    }
}
