package com.calverex.smart.plugin.tuniapdirectlydevicemanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniapdirectlydevicemanager.bean.Param;

/**
 * The AP-direct device plug-in's API: the methods that its implementation marks as overriding.
 */
public interface ITUNIApDirectlyDeviceManagerSpec {

    void getLocalDeviceConfigWithDevId(Param param,
                                       ITUNIChannelCallback<ThingPluginResult> rnCallback,
                                       ITUNIChannelCallback<ThingPluginResult> error);
}
