/*
 * Decides whether the splash ad may show: tablets never get it, and elsewhere the packaged
 * "AD_STATUS" flag decides, defaulting to on when absent.
 */
package com.calverex.smart.splash.util.config;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.stencil.utils.PadUtil;

/**
 * 用于开关闪屏广告
 * 平板上不支持，其余情况默认开启
 */
public class SplashConfig {

    private static final String TAG = "Splash-SplashConfig";

    public static boolean isSplashAdSupported() {
        if (PadUtil.isPad()) {
            return false;
        }
        // packconfig中找不到开关字段的话，默认广告打开
        boolean adStatus = PackConfig.getBoolean("AD_STATUS", true);
        // Only the flag result is logged; the tablet branch returns before this line.
        L.i(TAG, "isSupportSplashAd: " + adStatus);
        return adStatus;
    }
}
