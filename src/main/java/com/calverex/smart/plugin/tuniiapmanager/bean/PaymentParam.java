/*
 * Input to TUNIIAPManager.iapPay: productID becomes the product id, preFlowCode or else orderID
 * the account id, and subscription picks the product type. offerToken, previous_sku and
 * billing_mode set subscription extras.
 */
package com.calverex.smart.plugin.tuniiapmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PaymentParam {
    @NonNull
    public String productID;
    @NonNull
    public String orderID;
    @NonNull
    public String preFlowCode;
    @Nullable
    public Integer subscription;
    @Nullable
    public String offerToken;
    @Nullable
    public OfferParam offer;
    @Nullable
    public String previous_sku;
    @Nullable
    public Integer billing_mode;
}
