/*
 * Shared values for the repurchase screens.
 */
package com.app.myrechargesimbio.repurchase;

import com.app.myrechargesimbio.Utils.ConstantsSimbio;

public class ConstantsRepurchase {
    /**
     * PostTask appends the backend method name to this base address.
     */
    public static final String SERVER_ADDRESS = ConstantsSimbio.BACKEND + "Repurchase/";
    public static final String NO_INTERNET = "No Internet Connection";
    public static final String ACTION_HOME = "com.app.myrechargesimbio.ACTION_HOME";
}
