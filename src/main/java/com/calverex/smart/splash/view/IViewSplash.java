package com.calverex.smart.splash.view;

/**
 * 闪屏页视图接口
 */

public interface IViewSplash {

    /**
     * url is the ad image address; uri is the target opened when the ad is clicked.
     */
    void showSplashAd(String url, String uri);

    void setLoadingVisible(boolean visible);

    void hideLoading();

}
