/*
 * Describes one subscription offer: its base plan id, offer id and tags, the offer token, and a
 * list of PricingDetail phases. Every field starts null. The setters keep the given lists without
 * copying, so later changes to a passed list show through the getters.
 */
package com.calverex.smart.iap.google.api.bean;

import java.util.List;

/**
 * 查询订阅详情.
 */

public class SubscriptionQueryDetails {
    private String basePlanId;

    private String offerId;

    private List<String> offerTags;

    private String offerToken;

    private List<PricingDetail> pricingPhases;

    public String getBasePlanId() {
        return basePlanId;
    }

    public String getOfferId() {
        return offerId;
    }

    public List<String> getOfferTags() {
        return offerTags;
    }

    public String getOfferToken() {
        return offerToken;
    }

    public List<PricingDetail> getPricingPhases() {
        return pricingPhases;
    }

    public void setBasePlanId(String basePlanId) {
        this.basePlanId = basePlanId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public void setOfferTags(List<String> offerTags) {
        this.offerTags = offerTags;
    }

    public void setOfferToken(String offerToken) {
        this.offerToken = offerToken;
    }

    public void setPricingPhases(List<PricingDetail> pricingPhases) {
        this.pricingPhases = pricingPhases;
    }
}
