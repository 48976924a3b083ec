/*
 * Treats a null collection the same as one with no elements.
 */
package com.zalneno.smw.util;

import java.util.Collection;

public class CollectionUtil {
    public static boolean isEmpty(Collection<? extends Object> collection) {
        return collection == null || collection.isEmpty();
    }
}
