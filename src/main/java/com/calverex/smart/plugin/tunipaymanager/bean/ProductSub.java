/*
 * One entry of ProductQueryReq: a non-null string id plus an Integer flag for subscription or
 * consumable.
 */
package com.calverex.smart.plugin.tunipaymanager.bean;

import androidx.annotation.NonNull;

public class ProductSub {
    /**
     * id
     */
    @NonNull
    public String productId;
    /**
     * 订阅或消费
     */
    @NonNull
    public Integer subscription;
}
