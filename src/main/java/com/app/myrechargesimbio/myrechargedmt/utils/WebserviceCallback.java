package com.app.myrechargesimbio.myrechargedmt.utils;

/** Receives the reply of a backend method posted by PostTask. */
public interface WebserviceCallback {
    /**
     * methodName tells requests apart, so one callback can serve several; result is empty on
     * failure.
     */
    void postResult(String result, String methodName);
}
