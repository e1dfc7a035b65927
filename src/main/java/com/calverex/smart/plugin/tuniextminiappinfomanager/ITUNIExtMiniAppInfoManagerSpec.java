package com.calverex.smart.plugin.tuniextminiappinfomanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniextminiappinfomanager.bean.AuthSetting;
import com.calverex.smart.plugin.tuniextminiappinfomanager.bean.DebugModeSetting;
import com.calverex.smart.plugin.tuniextminiappinfomanager.bean.PermissionConfig;

/**
 * The calls on the current mini app's extra information: debug mode, permissions, settings.
 */
public interface ITUNIExtMiniAppInfoManagerSpec {

    void changeDebugMode(DebugModeSetting bodyModel, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void getPermissionConfig(ITUNIChannelCallback<ThingPluginResult<PermissionConfig>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    ThingPluginResult getPermissionConfigSync();

    void openHelpCenter(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void openSetting(ITUNIChannelCallback<ThingPluginResult<AuthSetting>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
}
