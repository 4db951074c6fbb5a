// Stand-in for the Razorpay checkout library's result callback (not served by any registry).
package com.razorpay;

public interface PaymentResultListener {
    void onPaymentSuccess(String razorpayPaymentID);

    void onPaymentError(int code, String response);
}
