package com.calverex.smart.plugin.tuniroutermanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniroutermanager.bean.AlarmBean;
import com.calverex.smart.plugin.tuniroutermanager.bean.DeviceDetailBean;
import com.calverex.smart.plugin.tuniroutermanager.bean.RouteUsageResult;
import com.calverex.smart.plugin.tuniroutermanager.bean.RouterBean;

/**
 * The router kit's calls from a mini app: whether a url can be routed, opening it, and the
 * older device alarm and device detail pages.
 */
public interface ITUNIRouterManagerSpec {
    void canIUseRouter(@NonNull RouterBean data, ITUNIChannelCallback<ThingPluginResult<RouteUsageResult>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void goDeviceAlarm(AlarmBean data, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void goDeviceDetail(DeviceDetailBean data, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void router(RouterBean data, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
}
