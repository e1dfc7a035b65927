/*
 * Abstract micro service for the diff layer: subclasses receive downloaded bundles through
 * onBundleReceived, run plugin calls from InvokeParams and a Bundle, sending results through one
 * channel callback and finishing through the other, and compare version strings.
 */
package com.zenlanex.smart.gzlminiapp.core.api.difflayer;

import android.os.Bundle;

import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.service.MicroService;

public abstract class AbsMiniAppDiffLayerService extends MicroService {

    /**
     * 下载完成离线包(以及基座)后回调
     *
     * @param bundles
     */
    public abstract void onBundleReceived(Bundle bundles);

    public abstract void invokePlugin(InvokeParams invokeParams, Bundle bundle,
                                      ITUNIChannelCallback<ThingPluginResult<Object>> sender,
                                      ITUNIChannelCallback<ThingPluginResult> callback);

    /**
     * 版本号大小比较
     */
    public abstract int compareVersions(String version1, String version2);
}
