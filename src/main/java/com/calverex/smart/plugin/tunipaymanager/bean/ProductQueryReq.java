/*
 * Carries a non-null list of ProductSub entries, each pairing a string id with an Integer type
 * flag.
 */
package com.calverex.smart.plugin.tunipaymanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class ProductQueryReq {
    @NonNull
    public List<ProductSub> productList;
}
