/*
 * Stand-in for the payment SDK's result callback (billing, which can't be had here).
 */
package com.tuya.smart.easypay.listener;

public interface OnPayCallBack {
    void onPayResultSuccess(String result);

    void onPayResultCancel(String result);

    void onPayResuktFailure(String result);
}
