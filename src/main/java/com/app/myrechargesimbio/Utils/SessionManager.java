/*
 * Every instance wraps the same private preferences file. storeLoginData writes all login keys,
 * the password, the email flag and the slides in one apply, and removeLoginData clears them,
 * except Slides. The getters read keys back and fall back to "" or false when a key is absent.
 * Each of the other setters writes one or two keys in its own apply.
 */
package com.app.myrechargesimbio.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * The member's session and the app's popup flags, kept in SharedPreferences. The login data is
 * stored under the same field names that the login reply carries.
 */
public class SessionManager {
    /**
     * The preferences file name; changing it would start every install from an empty session.
     */
    public static final String PREF_NAME = "MyRechargeSimbio";
    public static final String COUR_VALUE = "CourValue";
    /**
     * Both storeLoginData and removeLoginData loop over this array, so a key added here is stored
     * and cleared alike.
     */
    private static final String[] LOGIN_KEYS = {"IDNO", "NAME", "Mobile", "Email", "MemType", "InvType",
            "ShoppyCode", "UserImage", "NotificationText", "NotificationUrl", "NotificationImage"};

    private final SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** Stores the reply of a successful login, with the password the member typed. */
    public void storeLoginData(JSONObject login, String password) {
        SharedPreferences.Editor editor = pref.edit();
        for (String key : LOGIN_KEYS) {
            // optString yields "" for a field missing from the reply, so a missing field
            // overwrites any earlier value with "".
            editor.putString(key, login.optString(key));
        }
        // optBoolean yields false when EmailUpdateSts is absent or not a boolean.
        editor.putString("PWD", password)
                .putBoolean("EmailUpdateSts", login.optBoolean("EmailUpdateSts"))
                .putString("Slides", login.optString("Slides"))
                .apply();
    }

    public void removeLoginData() {
        SharedPreferences.Editor editor = pref.edit();
        for (String key : LOGIN_KEYS) {
            editor.remove(key);
        }
        // Slides, SessionID, the subscription and popup flags and the other stored keys survive
        // this removal.
        editor.remove("PWD").remove("EmailUpdateSts").apply();
    }

    public void removeSessionID() {
        pref.edit().remove("SessionID").apply();
    }

    /**
     * Each getter returns "" or false when its key was never stored or has been removed.
     */
    public String getIDNO() { return pref.getString("IDNO", ""); }
    public String getPassword() { return pref.getString("PWD", ""); }
    public String getNAME() { return pref.getString("NAME", ""); }
    public String getMobile() { return pref.getString("Mobile", ""); }
    public String getEmail() { return pref.getString("Email", ""); }
    public String getMemType() { return pref.getString("MemType", ""); }
    public String getInvType() { return pref.getString("InvType", ""); }
    public String getShoppyCode() { return pref.getString("ShoppyCode", ""); }
    public String getUserImage() { return pref.getString("UserImage", ""); }
    public String getNotificationText() { return pref.getString("NotificationText", ""); }
    public String getNotificationUrl() { return pref.getString("NotificationUrl", ""); }
    public String getNotificationImage() { return pref.getString("NotificationImage", ""); }
    public String getSlides() { return pref.getString("Slides", ""); }
    public String getSavedDate() { return pref.getString("SavedDate", ""); }
    public boolean getEmailUpdateSts() { return pref.getBoolean("EmailUpdateSts", false); }
    public boolean getSubScribed() { return pref.getBoolean("SubScribed", false); }
    public boolean getPopUpEnable() { return pref.getBoolean("PopUpEnable", false); }
    public boolean getNotificationPopUpClick() { return pref.getBoolean("NotificationPopUpClick", false); }

    public void storeCourValue(String value) { pref.edit().putString(COUR_VALUE, value).apply(); }
    public void storePanLink(String panLink) { pref.edit().putString("PanLink", panLink).apply(); }
    public void storeEmailUpdateSts(boolean status) { pref.edit().putBoolean("EmailUpdateSts", status).apply(); }
    public void uploadKYCStatus(String status) { pref.edit().putString("KYCStatus", status).apply(); }
    public void setNotificationPopUpClick(boolean clicked) { pref.edit().putBoolean("NotificationPopUpClick", clicked).apply(); }
    public void storePopUpEnable(boolean enabled) { pref.edit().putBoolean("PopUpEnable", enabled).apply(); }
    public void setCurrentDate(String date) { pref.edit().putString("CurrentDate", date).apply(); }
    public void storeLogout(boolean loggedIn) { pref.edit().putBoolean("LoggedIn", loggedIn).apply(); }

    public void storeSubScription(String date, boolean subscribed) {
        // Date and flag are written in one apply, so getSavedDate and getSubScribed change
        // together.
        pref.edit().putString("SavedDate", date).putBoolean("SubScribed", subscribed).apply();
    }
}
