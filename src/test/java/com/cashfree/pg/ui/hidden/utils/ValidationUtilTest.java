/*
 * Checks ValidationUtil's order-status, transaction-state and UPI VPA rules with one accepted and
 * one refused example each.
 */
package com.cashfree.pg.ui.hidden.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cashfree.pg.core.api.state.TxnState;

import org.junit.Test;

public class ValidationUtilTest {
    @Test
    public void ordersTransactionsAndVpas() {
        assertTrue(ValidationUtil.isOrderValid(OrderStatus.ACTIVE));
        assertFalse(ValidationUtil.isOrderValid(OrderStatus.PAID));
        assertTrue(ValidationUtil.isTransactionTerminal(TxnState.FAILURE));
        assertFalse(ValidationUtil.isTransactionTerminal(TxnState.PENDING));
        assertTrue(ValidationUtil.isUpiVpaValid("jo.doe-1@okbank"));
    }

    @Test
    public void vpaPattern() {
        // A slash before the @ is refused, while the dot and hyphen in the accepted example are
        // allowed.
        assertFalse(ValidationUtil.isUpiVpaValid("jodoe/@okbank"));
        // A dot after the @ is refused.
        assertFalse(ValidationUtil.isUpiVpaValid("jodoe@ok.bank"));
    }
}
