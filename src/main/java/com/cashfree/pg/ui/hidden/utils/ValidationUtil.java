/*
 * Status checks for orders and transactions, and a whole-string match of a UPI VPA: 2 to 64 word
 * characters, dots or hyphens, then "@", then 2 to 64 word characters.
 */
package com.cashfree.pg.ui.hidden.utils;

import com.cashfree.pg.core.api.state.TxnState;

import java.util.regex.Pattern;

public class ValidationUtil {
    public static boolean isOrderValid(OrderStatus orderStatus) {
        return orderStatus == OrderStatus.ACTIVE;
    }

    public static boolean isTransactionTerminal(TxnState txnState) {
        return txnState == TxnState.CANCELLED ||
                txnState == TxnState.FAILED ||
                txnState == TxnState.FAILURE ||
                txnState == TxnState.SUCCESS;
    }

    public static final String upiVpaRegex = "([\\w.-]{2,64}[@][\\w]{2,64})";
    public static boolean isUpiVpaValid(String vpa) {
        return Pattern.matches(upiVpaRegex, vpa);
    }
}
