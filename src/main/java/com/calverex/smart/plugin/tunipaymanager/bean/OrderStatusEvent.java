package com.calverex.smart.plugin.tunipaymanager.bean;

import androidx.annotation.Nullable;

/**
 * A purchase's outcome as the page hears it: resultCode 0 success, 1 cancelled, 2 failed (with the
 * billing's error code and message); a purchase's success names its order.
 */
public class OrderStatusEvent {

    public int resultCode;

    public int errorCode;

    @Nullable
    public String errorMsg;

    @Nullable
    public String order_id;
}
