/*
 * Re-declares the detail callback unchanged; @Keep stops the type from being removed when code is
 * shrunk.
 */
package com.tuya.smart.commonbiz.api.family;

import com.calverex.smart.commonbiz.api.family.OnFamilyDetailObserver;

import androidx.annotation.Keep;

import com.calverex.smart.home.sdk.bean.HomeBean;

@Keep
public interface OnFamilyDetailCloudObserver extends OnFamilyDetailObserver{
    @Override
    void onGetCurrentFamilyDetail(HomeBean om);
}
