package com.calverex.smart.plugin.tuniauthorizemanager.bean;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;

/** The answers of an authorize call waiting on the permission request's result. */
public class CallbackBean {
    public ITUNIChannelCallback<ThingPluginResult> success;
    public ITUNIChannelCallback<ThingPluginResult> fail;
}
