// Stand-in for the Razorpay checkout library (not served by any registry): there is no payment service,
// so every checkout answers unpaid through onPaymentError; nothing here can answer paid.
package com.razorpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {

    public static void preload(Context context) {
    }

    public Checkout() {
    }

    public void setImage(int drawable) {
    }

    public void open(Activity activity, JSONObject options) {
        if (!(activity instanceof PaymentResultListener)) {
            return;
        }
        final PaymentResultListener listener = (PaymentResultListener) activity;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPaymentError(0, "Payment not made: this build has no payment service");
            }
        });
    }
}
