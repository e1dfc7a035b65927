/*
 * Payment request fields. Order id and product id are marked non-null, while the previous sku,
 * subscription flag, billing mode and offer token are marked nullable and may be left unset.
 */
package com.calverex.smart.plugin.tunipaymanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class payReq {

    @NonNull
    public String order_id;

    @Nullable
    public String previous_sku;

    @NonNull
    public String product_id;

    /**
     * 订阅或消费
     */
    @Nullable
    public Integer subscription;

    /**
     * 计费模式
     */
    @Nullable
    public Integer billing_mode;
    @Nullable
    public String offerToken;
}
