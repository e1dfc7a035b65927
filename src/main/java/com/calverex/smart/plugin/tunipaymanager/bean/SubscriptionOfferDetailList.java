/*
 * Wraps the non-null list of SubscriptionOfferDetail entries that ProductQueryResp stores per
 * subscription key.
 */
package com.calverex.smart.plugin.tunipaymanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class SubscriptionOfferDetailList {
    @NonNull
    public List<SubscriptionOfferDetail> subscriptionOfferDetailList;
}
