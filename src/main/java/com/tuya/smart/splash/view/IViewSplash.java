/*
 * Callbacks that a splash screen view implements for loading, messages and the ad-loaded state.
 */
package com.tuya.smart.splash.view;

public interface IViewSplash {

    void showLoading();

    void hideLoading();

    void showMessage(String title, String message);

    void onAdLoaded(boolean isWithH5);
}
