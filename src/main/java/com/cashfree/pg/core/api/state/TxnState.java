package com.cashfree.pg.core.api.state;

/**
 * State of a transaction; all but PENDING end it (see ValidationUtil.isTransactionTerminal).
 */
public enum TxnState {
    PENDING,
    CANCELLED,
    /**
     * FAILED and FAILURE are separate constants, so a check for failure has to cover both.
     */
    FAILED,
    FAILURE,
    SUCCESS
}
