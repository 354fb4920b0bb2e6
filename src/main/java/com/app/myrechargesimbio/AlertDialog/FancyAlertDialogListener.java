/*
 * Callback run when the positive button of a FancyAlertDialog is clicked.
 */
package com.app.myrechargesimbio.AlertDialog;

public interface FancyAlertDialogListener {
    void OnClick();
}
