/*
 * Public fields describe one price phase of a product. The same type is used directly for in-app
 * prices in ProductQueryResp, and in lists for subscription offers and for PricePhaseList.
 */
package com.calverex.smart.plugin.tunipaymanager.bean;

import androidx.annotation.NonNull;

public class PricePhase {
    /**
     * sku的价格
     */
    @NonNull
    public String price;

    /**
     * 以微单位表示的价格
     */
    @NonNull
    public Long priceAmountMicros;

    /**
     * 交易币种
     */
    @NonNull
    public String priceCode;

    /**
     * 计费周期
     */
    @NonNull
    public String billingPeriod;

    /**
     * 周期重复模式
     */
    @NonNull
    public Integer recurrenceMode;

    /**
     * 需要周期的数量
     */
    @NonNull
    public Integer billingCycleCount;

}
