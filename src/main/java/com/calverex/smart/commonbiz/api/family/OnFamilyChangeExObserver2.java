package com.calverex.smart.commonbiz.api.family;

import com.calverex.smart.home.sdk.bean.HomeBean;

import java.util.List;

/**
 * 带家庭信息的回调方法
 *
 *
 * 家庭切换监听,所有的方法均在主线程，无需切换线程。
 */
public interface OnFamilyChangeExObserver2 extends OnFamilyChangeExObserver {

    /**
     * Called on the main thread, like all methods of this observer.
     */
    void onLoadingStateChanged(boolean loading);

    /**
     * Delivers the full list along with the current home in one call.
     */
    void onHomeListChanged(List<HomeBean> homeBeans, HomeBean currentHomeBean);

    /**
     * The signed-in account has no home: its home list came back empty, or (whenFamilyRemove) its
     * last home was removed.
     */
    default void onNotifyNoneFamily(boolean whenFamilyRemove) {
    }
}
