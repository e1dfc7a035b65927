/*
 * Result holder with two nullable maps keyed by strings. Subscription entries map to a
 * SubscriptionOfferDetailList, and in-app entries map to a single PricePhase.
 */
package com.calverex.smart.plugin.tunipaymanager.bean;

import androidx.annotation.Nullable;

import java.util.Map;

public class ProductQueryResp {

    /**
     * 订阅型的id集合
     */
    @Nullable
    public Map<String,SubscriptionOfferDetailList> productSubsMap;

    /**
     * 消费型的id集合
     */
    @Nullable
    public Map<String, PricePhase> productInAppMap;
}
