package com.calverex.smart.commonbiz.api.family;

import com.calverex.smart.home.sdk.bean.HomeBean;

/**
 * Receives each home detail that the family service loads, off the main thread; ready is true
 * for the detail from the cloud and false for the cached one.
 */
public interface OnAsyncFamilyDetailObserver {
    void a(HomeBean homeBean, Boolean ready);

    default void onGetFamilyDetail(HomeBean homeBean, boolean ready) {
        a(homeBean, ready);
    }
}
