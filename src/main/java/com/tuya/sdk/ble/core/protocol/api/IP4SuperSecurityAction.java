/*
 * Certificate and random-number operations that return nothing directly and report each outcome
 * through a result callback. fetchServerSecurityCert yields a SecurityCertBean,
 * validateDeviceCertCorrect yields a Boolean, and the other two yield a String.
 */
package com.tuya.sdk.ble.core.protocol.api;

import com.tuya.sdk.ble.core.bean.SecurityCertBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

public interface IP4SuperSecurityAction {

    void fetchServerSecurityCert(ITuyaResultCallback<SecurityCertBean> callback);

    void encryptRandom(String random, ITuyaResultCallback<String> callback);

    void validateDeviceCert(String plainRandomNum, String deviceCert,ITuyaResultCallback<String> callback);

    void validateDeviceCertCorrect(String serverPubKey, String deviceCert,String devId, ITuyaResultCallback<Boolean > callback);
}
