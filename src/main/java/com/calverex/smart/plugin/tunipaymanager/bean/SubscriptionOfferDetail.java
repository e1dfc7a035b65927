/*
 * Describes one subscription offer: its base plan id, tag list, list of PricePhase pricing phases,
 * offer id and offer token, all as public non-null fields.
 */
package com.calverex.smart.plugin.tunipaymanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class SubscriptionOfferDetail {
    @NonNull
    public String basePlanId;

    @NonNull
    public List<String> offerTags;

    @NonNull
    public List<PricePhase> pricingPhases;

    @NonNull
    public String offerId;

    @NonNull
    public String offerToken;
}
