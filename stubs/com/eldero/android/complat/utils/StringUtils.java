// Stand-in for the Eldero JS-SDK vendor library (com.eldero.android.*), which no registry serves:
// string checks.
package com.eldero.android.complat.utils;

public class StringUtils {
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
