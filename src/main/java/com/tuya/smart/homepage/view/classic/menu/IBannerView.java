package com.tuya.smart.homepage.view.classic.menu;

/**
 * The home page's banner (banner style only); refreshed after the banner setting page saves.
 */
public interface IBannerView {
    void refresh();
}
