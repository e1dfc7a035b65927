package com.calverex.smart.iap.google.api;

/**
 * A purchase listener that also hears when the user chose the app's own billing over the store's
 * (user choice billing).
 */
public interface OnExpendPurchaseChangedListener extends OnPurchaseChangedListener {
    /** The store's external transaction token and the chosen products as a JSON array. */
    void userSelectedAlternativeBilling(String token, String products);
}
