/*
 * True for null or zero-length text; whitespace counts as text.
 */
package com.cashfree.pg.base.util;

public class CFTextUtil {
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
