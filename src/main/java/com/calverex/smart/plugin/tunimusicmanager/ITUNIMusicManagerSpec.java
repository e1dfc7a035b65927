/*
 * Declares the music plug-in's calls, each keyed by a ManagerContext and answering through untyped
 * success and error callbacks. audioRgbChange alone takes no callbacks, only a Received sample
 * that carries the manager's id and the sample as JSON.
 */
package com.calverex.smart.plugin.tunimusicmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunimusicmanager.bean.ManagerContext;
import com.calverex.smart.plugin.tunimusicmanager.bean.Received;

/**
 * The music plug-in's calls: a manager is registered, listens for colour samples, and starts and
 * stops the recording that produces them.
 */
public interface ITUNIMusicManagerSpec {

    void getRGBAudioManager(ManagerContext managerContext, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Pairs with offAudioRgbChange below; both name the manager by the same ManagerContext type.
     */
    void onAudioRgbChange(ManagerContext managerContext, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Starts the recording that produces the colour samples, which stopRGBRecord ends.
     */
    void startRGBRecord(ManagerContext managerContext, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void stopRGBRecord(ManagerContext managerContext, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void offAudioRgbChange(ManagerContext managerContext, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Received.managerId is a boxed Integer naming the listening manager, and body holds the
     * sample as JSON text.
     */
    void audioRgbChange(Received received);
}
