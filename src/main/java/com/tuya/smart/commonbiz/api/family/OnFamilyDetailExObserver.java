package com.tuya.smart.commonbiz.api.family;

import com.calverex.smart.commonbiz.api.family.OnFamilyDetailObserver;

import com.tuya.smart.home.sdk.bean.HomeBean;

/**
 * Adds a separate callback for fetched family detail.
 */
public interface OnFamilyDetailExObserver extends OnFamilyDetailObserver{
    void onFamilyDetailFetched(HomeBean mBean);
}
