/*
 * Order states; EXPIRED is also set locally once expiry passes.
 */
package com.cashfree.pg.ui.hidden.utils;

public enum OrderStatus {
    ACTIVE,
    PAID,
    EXPIRED
}
