package com.calverex.smart.callback;

/**
 * The outcome of a scanned QR sign-in, as the sign-in confirmation page reports it to the page
 * that asked for it: 0 signed in or confirmed, 1 cancelled, 2 failed with a message.
 */
public interface ShowScanLoginCallback {
    void callback(int code, String msg);
}
