package com.calverex.smart.plugin.tunipaymanager.bean;

import androidx.annotation.Nullable;

/**
 * Asks whether a payment can be made now: subscription 1 for a subscription, else a one-time
 * product.
 */
public class iapPayReadyReq {

    @Nullable
    public Integer subscription;
}
