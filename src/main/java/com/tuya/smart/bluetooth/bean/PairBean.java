/*
 * Holds the four pairing strings; isNoConfig is true when any of them is null or empty.
 */
package com.tuya.smart.bluetooth.bean;

import android.text.TextUtils;

public class PairBean {
    public String uuid;//必须

    public String loginKey;//必须

    public String devId;//必须

    public String productId;//必须

    public boolean isNoConfig() {
        return TextUtils.isEmpty(devId) || TextUtils.isEmpty(loginKey) || TextUtils.isEmpty(uuid) || TextUtils.isEmpty(productId);
    }
}
