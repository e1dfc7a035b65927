/*
 * Offer details that can travel inside a PaymentParam; offerId is required, timestamp, signature,
 * key id and nonce are optional, and type starts as "unknown".
 */
package com.calverex.smart.plugin.tuniiapmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class OfferParam {
    @NonNull
    public String offerId;
    @Nullable
    public Integer timestamp;
    @Nullable
    public String signature;
    @Nullable
    public String keyId;
    @Nullable
    public String nonce;
    @NonNull
    public String type = "unknown";
}
