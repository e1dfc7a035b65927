/*
 * Mutable pairing state for one BLE device, whose only logic is the completeness check in
 * isNoConfig.
 */
package com.tuya.sdk.ble.core.connect.bean;

import android.text.TextUtils;

import java.util.Map;

public class PairBean {
    public boolean isPaired = false;//是否已配网过
    public String uuid;
    public String devId;
    public String productId;
    public String authKey;
    public String address;
    public String pv;
    public String dv;
    public String oldDevId;
    public boolean needBeaconKey = false;
    public String devName;
    public String loginKey;
    /**
     * Raw bytes, unlike the string keys, so it is shared by reference.
     */
    public byte[] srand;//token srand
    public String beaconKey;

    public Map<String, Object> params;
    public String serverAuthKey;//认证的authKey
    public boolean newAuthKey = false;//新AuthKey
    public String mv;
    public boolean directly = false;
    public boolean isShare;
    public boolean isBind;
    public int deviceType;
    public boolean isForce = false;
    public boolean needCheckActivator = false;//是否需要回调activator信息

    /**
     * Returns true unless the device is paired and devId, loginKey, uuid and productId are all
     * non-empty; for example, a paired bean with an empty loginKey returns true. The authKey
     * fields are not checked.
     */
    public boolean isNoConfig() {
        if (!isPaired || TextUtils.isEmpty(devId) || TextUtils.isEmpty(loginKey) || TextUtils.isEmpty(uuid) || TextUtils.isEmpty(productId)) {
            return true;
        }
        return false;
    }
}
