package com.calverex.smart.plugin.tuniasrmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniasrmanager.bean.Active;
import com.calverex.smart.plugin.tuniasrmanager.bean.AsrManagerContext;
import com.calverex.smart.plugin.tuniasrmanager.bean.ManagerContext;
import com.calverex.smart.plugin.tuniasrmanager.bean.Received;

/**
 * The speech recognition plug-in's calls: a manager is made for a home's audio format, listens for
 * results, starts and stops a recognition; the results go to the mini app through Detect.
 */
public interface ITUNIASRManagerSpec {

    void getAsrListenerManager(ManagerContext managerContext, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void getAsrActive(AsrManagerContext managerContext, ITUNIChannelCallback<ThingPluginResult<Active>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void onDetect(AsrManagerContext managerContext, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void offDetect(AsrManagerContext managerContext, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void startDetect(AsrManagerContext managerContext, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void stopDetect(AsrManagerContext managerContext, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void Detect(Received received);
}
