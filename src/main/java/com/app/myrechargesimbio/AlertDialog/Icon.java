/*
 * Icon visibility flag; setIcon keeps the resource only for Visible.
 */
package com.app.myrechargesimbio.AlertDialog;

public enum Icon {
    Visible
}
