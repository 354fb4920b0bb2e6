package com.cashfree.pg.base.logger;

import android.util.Log;

/**
 * The library's logger; writes to the Android log.
 */
public class CFLoggerService {
    /**
     * Created eagerly; the private constructor keeps this the only instance.
     */
    private static final CFLoggerService INSTANCE = new CFLoggerService();

    private CFLoggerService() {
    }

    public static CFLoggerService getInstance() {
        return INSTANCE;
    }

    public void e(String tag, String message) {
        // Callers pass exception messages, which may be null; Log refuses a null message.
        Log.e(tag, String.valueOf(message));
    }
}
