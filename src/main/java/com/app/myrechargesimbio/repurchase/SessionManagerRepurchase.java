/*
 * Keeps the repurchase session in its own private preferences file, apart from the main session,
 * but reads the courier value from the main session's file. storeLoginData writes every map entry
 * as a string in one apply, so keys already stored are overwritten and others stay. The getters
 * return an empty string, or "0" for cash points, when nothing is stored.
 */
package com.app.myrechargesimbio.repurchase;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.myrechargesimbio.Utils.SessionManager;

import java.util.Map;

/** The repurchase login (IDNO, PWD, NAME and the ftp keys) and the member's cash points. */
public class SessionManagerRepurchase {
    private final SharedPreferences pref;
    private final SharedPreferences appPref;

    public SessionManagerRepurchase(Context context) {
        pref = context.getSharedPreferences("MyRechargeSimbioRepurchase", Context.MODE_PRIVATE);
        appPref = context.getSharedPreferences(SessionManager.PREF_NAME, Context.MODE_PRIVATE);
    }

    public void storeLoginData(Map<String, String> loginData) {
        SharedPreferences.Editor editor = pref.edit();
        for (Map.Entry<String, String> entry : loginData.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    /**
     * Read back under the keys that the login map supplied.
     */
    public String getIDNO() { return pref.getString("IDNO", ""); }
    public String getPassword() { return pref.getString("PWD", ""); }

    /** The courier value that SessionManager.storeCourValue keeps. */
    public String getCourValueRep() { return appPref.getString(SessionManager.COUR_VALUE, ""); }

    public String getCashPoints() { return pref.getString("CashPoints", "0"); }
    /**
     * apply writes to disk later, but the new value is readable at once.
     */
    public void setCashPoints(String cashPoints) { pref.edit().putString("CashPoints", cashPoints).apply(); }
}
