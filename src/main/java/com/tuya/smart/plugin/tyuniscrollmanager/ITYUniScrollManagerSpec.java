/*
 * Both calls take a pair of callbacks, one for the result and one for the error.
 */
package com.tuya.smart.plugin.tyuniscrollmanager;

import com.calverex.android.universal.base.ThingPluginResult;
import com.tuya.android.universal.base.ITYUniChannelCallback;

/**
 * The mini-app pages' pull-down refresh as a plug-in API.
 */
public interface ITYUniScrollManagerSpec {

    /**
     * Starts the pull-down refresh of the mini-app page.
     */
    void startPullDownRefresh(ITYUniChannelCallback<ThingPluginResult> result, ITYUniChannelCallback<ThingPluginResult> error);

    /**
     * Ends the pull-down refresh that startPullDownRefresh began.
     */
    void stopPullDownRefresh(ITYUniChannelCallback<ThingPluginResult> result, ITYUniChannelCallback<ThingPluginResult> error);
}
