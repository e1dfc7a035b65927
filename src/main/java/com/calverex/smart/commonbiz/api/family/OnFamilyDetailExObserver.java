package com.calverex.smart.commonbiz.api.family;

import com.calverex.smart.home.sdk.bean.HomeBean;

/**
 * A detail observer that is also told of the detail read from the local cache.
 */
public interface OnFamilyDetailExObserver extends OnFamilyDetailObserver {
    void onGetLocalFamilyDetail(HomeBean homeBean);
}
