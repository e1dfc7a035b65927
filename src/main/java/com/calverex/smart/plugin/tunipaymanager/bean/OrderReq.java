package com.calverex.smart.plugin.tunipaymanager.bean;

import androidx.annotation.NonNull;

/**
 * An order whose purchase outcome the page listens to (or stops listening to).
 */
public class OrderReq {

    @NonNull
    public String order_id;
}
