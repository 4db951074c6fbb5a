// Stand-in for the iOS-style dialog library (not served by any registry): a plain ProgressDialog
// made through a small Builder.
package com.gmail.samehadar.iosdialog;

import android.app.ProgressDialog;
import android.content.Context;

public class IOSDialog extends ProgressDialog {

    public IOSDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Ignored in this stub, as is setMessageContentGravity's gravity; the real builder applies
         * both.
         */
        public Builder setSpinnerClockwise(boolean clockwise) {
            return this;
        }

        public Builder setMessageContentGravity(int gravity) {
            return this;
        }

        public IOSDialog build() {
            IOSDialog dialog = new IOSDialog(context);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
