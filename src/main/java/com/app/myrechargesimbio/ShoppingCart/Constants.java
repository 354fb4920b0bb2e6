package com.app.myrechargesimbio.ShoppingCart;

import com.app.myrechargesimbio.Utils.ConstantsSimbio;

public class Constants {
    /**
     * Both bases follow ConstantsSimbio.BACKEND, so the backend property moves them too.
     */
    public static final String SERVER_ADDRESS_SHOPPINGCART = ConstantsSimbio.BACKEND + "ShoppingCart/";
    public static final String SERVER_ADDRESSREGISTRATION = ConstantsSimbio.BACKEND + "Registration/";
    /** Set when the member's KYC changed; the home screen re-checks it once on its next restart. */
    public static boolean KYC_API = false;
}
