/*
 * Callbacks a presenter uses to update the cloud order building screen: service, quantity, default
 * commodity code and price, plus toasts and a loading indicator.
 */
package com.tuya.camera.view;

import android.support.annotation.StringRes;

import com.tuya.camera.bean.CloudServiedBean;

public interface IBuildCloudOrderView {
    void displayCloudServied(String text,CloudServiedBean cloudServiedBean);

    void displayCloudNum(int num);

    void dislpayDefaultCloudCommodity(String code);

    void displayCloudPrice(String price);

    /**
     * Display a Toast
     * @param resId 字符串资源
     */
    void showToast(@StringRes int resId);

    void showToast(String msg);

    void startLoading();

    void stopLoading();
}
