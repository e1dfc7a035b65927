/*
 * Declares a mini app's vibration calls: short, long, continuous and named haptic patterns. Each
 * reports through its callback or errorCallback, and only notificationVibrate and vibrateShort
 * take a parameter bean.
 */
package com.calverex.smart.plugin.tuniphonevibratemanager;

import androidx.annotation.NonNull;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniphonevibratemanager.bean.NotificationBean;
import com.calverex.smart.plugin.tuniphonevibratemanager.bean.TUNIVibrateBean;

/**
 * The API that the mini-app container calls on TUNIPhoneVibrateManager: the methods it answers.
 */
public interface ITUNIPhoneVibrateManagerSpec {
    void notificationVibrate(@NonNull NotificationBean type, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void peekVibrate(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void peekVibrateContinuous(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void selectionVibrate(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void popVibrate(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void vibrateLong(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * TUNIVibrateBean's type names the strength: heavy, medium or light.
     */
    void vibrateShort(TUNIVibrateBean tuniVibrateBean, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
}
