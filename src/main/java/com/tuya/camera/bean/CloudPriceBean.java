package com.tuya.camera.bean;

/**
 * Holds a price quote: original, discount, unit and final trade amounts, the pricing cycle, the
 * currency and the request id. Amounts are boxed Doubles, so any of them may be null, and unboxing
 * a null one into a double throws NullPointerException.
 */
public class CloudPriceBean {

    /**
     * Boxed rather than primitive, so a missing amount stays null instead of becoming 0.0.
     */
    private Double originAmount;
    private Double tradeAmount;
    private String requestId;
    private Double discountAmount;
    private Double unitAmount;
    private String pricingCycle;
    /**
     * The currency is kept apart from the amounts, so formatting a price needs both this field and
     * the amount.
     */
    private String currency;

    public Double getOriginAmount() {
        return originAmount;
    }

    public void setOriginAmount(Double originAmount) {
        this.originAmount = originAmount;
    }

    public Double getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(Double tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public Double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(Double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public Double getUnitAmount() {
        return unitAmount;
    }

    public void setUnitAmount(Double unitAmount) {
        this.unitAmount = unitAmount;
    }

    public String getPricingCycle() {
        return pricingCycle;
    }

    public void setPricingCycle(String pricingCycle) {
        this.pricingCycle = pricingCycle;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
