package com.calverex.smart.advertisement.banner.listener;

/**
 * Hears a tap on a banner page, with the page's item and its position in the banner's data.
 */
public interface OnBannerListener<T> {

    void onBannerClick(T data, int position);
}
