// Stand-in for the fisheye-camera render SDK (no registry serves it): a renderer; it draws a blank frame.
package com.eapil.lib;

import android.content.Context;

/** The SDK's licence check: no licence server is reachable, so the key is never accepted. */
public class EapilRenderSDK {
    private static final EapilRenderSDK INSTANCE = new EapilRenderSDK();

    public static EapilRenderSDK getInstace() {
        return INSTANCE;
    }

    public void initEapilRenderSDK(Context context, String appKey, EapilSDKCallback callback) {
        if (callback != null) {
            callback.onAuthFailed();
        }
    }
}
