// Stand-in for the Eldero JS-SDK vendor library (com.eldero.android.*), which no registry serves:
// argument checks.
package com.eldero.android.util;

public class CommonUtils {
    public static void throwIfNull(Object object, RuntimeException e) {
        if (object == null) {
            throw e;
        }
    }
}
