/*
 * Gson-mapped login payload: an access token plus one cookie key/value pair, copied into a
 * YouzanToken by the mall screens.
 */
package com.tuya.smart.mall.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class YouzanBean {
    @SerializedName("accessToken")
    public String accessToken;

    @SerializedName("cookieKey")
    public String cookieKey;

    @SerializedName("cookieValue")
    public String cookieValue;
}
