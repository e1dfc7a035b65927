/*
 * Adds a second detail callback, onFamilyDetailFetched, which takes a HomeBean like the inherited
 * one.
 */
package com.tuya.smart.commonbiz.api.family;

import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.commonbiz.api.family.OnFamilyDetailObserver;

public interface OnFamilyDetailExObserver extends OnFamilyDetailObserver{
    void onFamilyDetailFetched(HomeBean mBean);
}
