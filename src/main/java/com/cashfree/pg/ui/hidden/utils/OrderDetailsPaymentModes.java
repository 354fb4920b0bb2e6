/*
 * Lowercase codes from an order's paymentModes string, matched by exact name.
 */
package com.cashfree.pg.ui.hidden.utils;

public enum OrderDetailsPaymentModes {
    cc,
    dc,
    ccc,
    ppc,
    nb,
    upi,
    paypal,
    paylater,
    app,
    ccemi,
    dcemi
}
