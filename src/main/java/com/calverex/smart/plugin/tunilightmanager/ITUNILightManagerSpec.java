/*
 * Every call answers either through a success callback that carries a Boolean or through an error
 * callback that carries a plugin result.
 */
package com.calverex.smart.plugin.tunilightmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunilightmanager.bean.GroupManageParams;
import com.calverex.smart.plugin.tunilightmanager.bean.SwitchParams;

/** The light plug-in's calls: the local mesh switch's state and change, and a light group's page. */
public interface ITUNILightManagerSpec {

    /**
     * On success, the callback carries whether the local mesh switch is on.
     */
    void getLocalMeshSupportSwitchStatus(ITUNIChannelCallback<ThingPluginResult<Boolean>> callback,
                                         ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * On success, the callback carries true once navigation to the group page has been requested.
     */
    void gotoLightGroupManagePage(@NonNull GroupManageParams params,
                                  ITUNIChannelCallback<ThingPluginResult<Boolean>> callback,
                                  ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * On success, the callback carries true after the new switch state has been passed on.
     */
    void onLocalMeshSupportSwitchChanged(@NonNull SwitchParams params,
                                         ITUNIChannelCallback<ThingPluginResult<Boolean>> callback,
                                         ITUNIChannelCallback<ThingPluginResult> errorCallback);
}
