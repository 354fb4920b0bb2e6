package com.app.myrechargesimbio.Utils;

public class ConstantsSimbio {
    /**
     * Base address of the app's backend. The system property myrecharge.backend points it at
     * another server (the tests and the start command set it to the stand-in on this machine).
     */
    public static final String BACKEND = System.getProperty("myrecharge.backend", "https://www.topupportal.example/");
    /**
     * Paths are appended straight to BACKEND, so an overriding value must end with "/"; endpoints
     * are this plus a method name such as "MemberLogin".
     */
    public static final String SERVER_ADDRESS = BACKEND + "Simbio/";
    /** AES key (16 bytes) for the member ID sent to the ID card page. */
    public static final String ENCRIPTION_KEY = "TopupHubIdCard16";
}
