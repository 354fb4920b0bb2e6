/*
 * Static helpers that show a SweetAlert message dialog with the given text, either as an error or
 * as a plain message.
 */
package com.app.myrechargesimbio.VolleyLibrary;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** Message dialogs. */
public class M {
    /**
     * Error dialog under a fixed title; tests read its content text.
     */
    public static void dError(Context context, String message) {
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("Oops...")
                .setContentText(message)
                .show();
    }

    /**
     * Plain dialog with no title.
     */
    public static void dSimple(Context context, String message) {
        new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                .setContentText(message)
                .show();
    }
}
