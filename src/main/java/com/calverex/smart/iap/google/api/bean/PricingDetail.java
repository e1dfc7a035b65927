/*
 * A plain holder of one price's values, with a getter and setter for each; nothing is checked or
 * converted, so each value reads back as it was set, and the strings stay null and the numbers 0
 * until a setter is called.
 */
package com.calverex.smart.iap.google.api.bean;

/**
 * One price of a product: a one-time price, or a pricing phase of a subscription offer.
 */
public class PricingDetail {
    private String formattedPrice;
    private String priceCurrencyCode;
    /**
     * Kept as a whole number of millionths of the currency unit, as the micros name gives, so a
     * price of 1.99 is held as 1990000 and no floating point enters the amount.
     */
    private long priceAmountMicros;
    private String billingPeriod;
    private int recurrenceMode;
    private int billingCycleCount;

    public String getFormattedPrice() {
        return formattedPrice;
    }

    public void setFormattedPrice(String formattedPrice) {
        this.formattedPrice = formattedPrice;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public void setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public void setPriceAmountMicros(long priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }

    public String getBillingPeriod() {
        return billingPeriod;
    }

    public void setBillingPeriod(String billingPeriod) {
        this.billingPeriod = billingPeriod;
    }

    public int getRecurrenceMode() {
        return recurrenceMode;
    }

    public void setRecurrenceMode(int recurrenceMode) {
        this.recurrenceMode = recurrenceMode;
    }

    public int getBillingCycleCount() {
        return billingCycleCount;
    }

    public void setBillingCycleCount(int billingCycleCount) {
        this.billingCycleCount = billingCycleCount;
    }
}
