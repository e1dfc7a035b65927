/*
 * Describes one product: its price as display text and as a number with a currency code, and its
 * period as value, unit and text. It also holds promotional and win-back offer lists and an
 * optional introductory offer; periodUnit starts as "unknown".
 */
package com.calverex.smart.plugin.tuniiapmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class ProductInfo {
    @NonNull
    public String productId;
    @NonNull
    public String displayPrice;
    @NonNull
    public Integer periodValue;
    @NonNull
    public String periodUnit = "unknown";
    @NonNull
    public String period;
    @NonNull
    public String currencyCode;
    @NonNull
    public Double price;
    @NonNull
    public List<ProductOffer> promotionalOffers;
    @NonNull
    public List<ProductOffer> winBackOffers;
    @Nullable
    public ProductOffer introductoryOffer;
}
