/*
 * Single-method callback that hands an HgwBean gateway object to its implementer.
 */
package com.tuya.sdk.hardware.service;

import com.calverex.smart.android.hardware.bean.HgwBean;

public interface PackageCallback {
    /**
     * 获取gw对象信息
     */
    void getGWBean(HgwBean gwBean);
}
