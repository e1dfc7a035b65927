package com.calverex.smart.advertisement.listener;

/**
 * Hears an ad banner show or hide itself.
 */
public interface IBannerViewVisibleChangeListener {

    void onBannerViewVisibleChange(boolean isVisible);
}
