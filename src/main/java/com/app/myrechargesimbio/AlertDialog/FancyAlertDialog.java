/*
 * Collects dialog settings through chained Builder setters, then turns them into a platform
 * AlertDialog with a message, an optional icon, a cancel setting and a single positive button
 * whose click is forwarded to a FancyAlertDialogListener. The setters may be called in any order,
 * but build() must come last because it reads the fields only then. Each build() call creates and
 * shows a new dialog.
 */
package com.app.myrechargesimbio.AlertDialog;

import android.app.Activity;
import android.app.AlertDialog;

/** A message dialog with an icon and one button that calls its listener. */
public class FancyAlertDialog {

    public static class Builder {
        private final Activity activity;
        private String message, positiveBtnText;
        private Animation animation;
        private boolean cancellable;
        private int icon;
        private FancyAlertDialogListener positiveListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setAnimation(Animation animation) {
            this.animation = animation;
            return this;
        }

        public Builder setPositiveBtnText(String positiveBtnText) {
            this.positiveBtnText = positiveBtnText;
            return this;
        }

        public Builder isCancellable(boolean cancellable) {
            this.cancellable = cancellable;
            return this;
        }

        /**
         * The icon resource is kept only for Icon.Visible; any other value, including null, stores
         * 0 instead.
         */
        public Builder setIcon(int icon, Icon visibility) {
            this.icon = visibility == Icon.Visible ? icon : 0;
            return this;
        }

        public Builder OnPositiveClicked(FancyAlertDialogListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        /** Shows the dialog. */
        public AlertDialog build() {
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setIcon(icon)
                    .setCancelable(cancellable)
                    .setPositiveButton(positiveBtnText, (d, which) -> {
                        // With no listener set, a click only dismisses the dialog, as the positive
                        // button does by default.
                        if (positiveListener != null) {
                            positiveListener.OnClick();
                        }
                    })
                    .create();
            if (animation == Animation.POP) {
                // The window exists once create() has run, and setting the animation before show()
                // lets it apply to this showing.
                dialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
            }
            dialog.show();
            return dialog;
        }
    }
}
