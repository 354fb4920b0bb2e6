/*
 * Holds the text shown when the device has no network connection.
 */
package com.app.myrechargesimbio.myrechargedmt.utils;

public class Constantsdmt {
    public static final String NO_INTERNET = "No Internet Connection";
}
