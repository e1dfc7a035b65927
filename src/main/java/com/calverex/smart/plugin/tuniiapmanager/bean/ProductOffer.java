/*
 * Describes one product offer: an optional id, a numeric and a display price, period value, unit,
 * count and text, a payment mode and an eligibility flag. type, periodUnit and paymentMode start
 * as "unknown".
 */
package com.calverex.smart.plugin.tuniiapmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ProductOffer {
    @Nullable
    public String offerId;
    @NonNull
    public String type = "unknown";
    @NonNull
    public Double price;
    @NonNull
    public Integer periodValue;
    @NonNull
    public String periodUnit = "unknown";
    @NonNull
    public Integer periodCount;
    @NonNull
    public String paymentMode = "unknown";
    @NonNull
    public String period;
    @NonNull
    public String displayPrice;
    @NonNull
    public boolean eligible;
}
