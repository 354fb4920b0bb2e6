/*
 * Dialog animation choices; the builder applies a window animation only for POP.
 */
package com.app.myrechargesimbio.AlertDialog;

public enum Animation {
    POP
}
