/*
 * Request naming the product ids to look up and whether ineligible offers should be ignored.
 */
package com.calverex.smart.plugin.tuniiapmanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class ProductInfosParam {
    @NonNull
    public List<String> productIds;
    @NonNull
    public boolean ignoreIneligibleOffer;
}
