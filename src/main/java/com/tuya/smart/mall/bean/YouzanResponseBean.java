/*
 * Gson envelope that pairs a string status code and message with a YouzanBean payload.
 */
package com.tuya.smart.mall.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class YouzanResponseBean {
    @SerializedName("code")
    public String code;

    @SerializedName("data")
    public YouzanBean data;

    @SerializedName("msg")
    public String msg;
}
