package com.calverex.smart.iap.google.api;

/**
 * Hears how a purchase launched through the billing plug-in ends.
 */
public interface OnPurchaseChangedListener {
    /** A purchase was verified; the order id is the one the purchase was launched with. */
    void onPurchaseSucceeded(String orderId);

    void onSubsUpgradeSucceeded();

    void onPurchaseCanceled();

    void onBillingFailed(int errorCode, String errorMessage);
}
