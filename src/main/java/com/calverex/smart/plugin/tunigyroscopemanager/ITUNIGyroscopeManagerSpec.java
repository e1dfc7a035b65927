package com.calverex.smart.plugin.tunigyroscopemanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunigyroscopemanager.bean.GyroscopeBean;

/**
 * The API that the mini-app container calls on TUNIGyroscopeManager: the methods it answers.
 */
public interface ITUNIGyroscopeManagerSpec {
    void offGyroscopeChange(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failureCallback);

    void onGyroscopeChange(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failureCallback);

    void startGyroscope(GyroscopeBean params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failureCallback);

    void stopGyroscope(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failureCallback);
}
