package com.cashfree.pg.ui.api;

public class CFPaymentComponent {
    /**
     * The payment modes the UI can offer.
     */
    public enum CFPaymentModes {
        CARD,
        EMI,
        UPI,
        NB,
        WALLET,
        PAY_LATER,
        PAYPAL
    }
}
