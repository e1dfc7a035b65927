package com.calverex.smart.advertisement.listener;

import com.calverex.smart.advertisement.api.bean.ADBannerBean;

import java.util.List;

/**
 * Hears the banners that the ad service delivers for one scene (the place a banner shows in).
 */
public interface ADBannerResultListener {

    String getScene();

    void onResult(List<ADBannerBean> list);
}
