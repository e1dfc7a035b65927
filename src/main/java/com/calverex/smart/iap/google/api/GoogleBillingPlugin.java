package com.calverex.smart.iap.google.api;

import android.app.Activity;

import com.calverex.smart.iap.google.api.bean.PaymentParams;
import com.calverex.smart.iap.google.api.bean.ProductQuery;
import com.calverex.smart.iap.google.api.bean.ProductQueryDetails;
import com.calverex.smart.iap.google.api.bean.ProductType;

import java.util.List;

/**
 * The store billing plug-in: connects to the store, queries products, launches purchases and
 * reports how they end to its purchase listeners. The callers' other names hand on to these.
 */
public interface GoogleBillingPlugin {
    void initialize();

    void queryProductDetails(List<ProductQuery> productList, IPaymentCallback<ProductQueryDetails> callback);

    void launchPayment(Activity activity, PaymentParams params);

    void addPurchaseListener(OnPurchaseChangedListener listener);

    void removePurchaseListener(OnPurchaseChangedListener listener);

    /** Whether billing is on and the store client is ready for the product type. */
    boolean isProductTypeSupported(ProductType productType);

    /** Whether this build turns store billing on. */
    boolean isBillingSupported();

    void onDestroy();

    /** Whether {@link #initialize} is to be called: when billing is on. */
    default boolean shouldInitialize() {
        return isBillingSupported();
    }

    default boolean isReady(ProductType productType) {
        return isProductTypeSupported(productType);
    }

    default void purchase(Activity activity, PaymentParams params) {
        launchPayment(activity, params);
    }

    default void launchPurchase(Activity activity, PaymentParams params) {
        launchPayment(activity, params);
    }

    default void addPurchaseChangedListener(OnPurchaseChangedListener listener) {
        addPurchaseListener(listener);
    }

    default void b(OnPurchaseChangedListener listener) {
        addPurchaseListener(listener);
    }

    default void removePurchaseChangedListener(OnPurchaseChangedListener listener) {
        removePurchaseListener(listener);
    }

    default void a(OnPurchaseChangedListener listener) {
        removePurchaseListener(listener);
    }
}
