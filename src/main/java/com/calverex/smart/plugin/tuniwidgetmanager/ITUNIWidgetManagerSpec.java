package com.calverex.smart.plugin.tuniwidgetmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniwidgetmanager.bean.MiniWidgetRemoveBean;

/**
 * The mini widget plug-in's call: a widget takes itself off.
 */
public interface ITUNIWidgetManagerSpec {

    void widgetRemove(MiniWidgetRemoveBean callTarget, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
}
