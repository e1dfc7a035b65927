package com.calverex.sdk.home;

import android.app.Application;

import com.calverex.sdk.core.AbstractComponentService;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.device.ThingDevice;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IHomeCacheManager;
import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.home.sdk.api.IThingHomeManager;
import com.calverex.smart.home.sdk.api.IThingHomeMember;
import com.calverex.smart.home.sdk.api.IThingRoom;
import com.calverex.smart.interior.api.IThingGroupPlugin;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingGroup;
import com.tuya.sdk.device.model.MultiControlModel;
import com.tuya.sdk.home.TuyaHomePatch;
import com.tuya.smart.android.device.api.ITuyaDeviceMultiControl;
import com.tuya.smart.home.sdk.api.ITuyaHomePatch;
import com.tuya.smart.home.sdk.api.ITuyaHomeSpeech;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.interior.home.ITuyaHomeDataLocalCache;

/**
 * The SDK's home plugin: the homes and what is held of them come from the home SDK, devices are
 * operated as {@link ThingDevice}, groups through the group plugin when there is one. It serves
 * the older tree's ITuyaHomePlugin as well: home patches, and multi-control through the device SDK.
 */
public class ThingHomePlugin extends AbstractComponentService implements IThingHomePlugin, ITuyaHomePlugin {

    @Override
    public void init(Application application) {
    }

    @Override
    public void dependencies() {
    }

    @Override
    public IThingHomeManager getHomeManagerInstance() {
        return ThingHomeSdk.getHomeManagerInstance();
    }

    @Override
    public IThingHome newHomeInstance(long homeId) {
        return ThingHomeSdk.newHomeInstance(homeId);
    }

    @Override
    public IThingDevice newDeviceInstance(String devId) {
        return new ThingDevice(devId);
    }

    @Override
    public IThingGroup newGroupInstance(long groupId) {
        IThingGroupPlugin groups = PluginManager.service(IThingGroupPlugin.class);
        return groups == null ? null : groups.newGroupInstance(groupId);
    }

    @Override
    public IThingRoom newRoomInstance(long roomId) {
        return ThingHomeSdk.newRoomInstance(roomId);
    }

    @Override
    public IThingHomeMember getMemberInstance() {
        return ThingHomeSdk.getMemberInstance();
    }

    @Override
    public IThingHomeDataManager getDataInstance() {
        return ThingHomeSdk.getDataInstance();
    }

    @Override
    public IHomeCacheManager getRelationInstance() {
        return (IHomeCacheManager) ThingHomeSdk.getDataInstance();
    }

    @Override
    public ITuyaHomePatch newHomePatchInstance(long homeId) {
        return new TuyaHomePatch(homeId);
    }

    /** The older local cache (TuyaHomeDataLocalCache) is not built, and no file asks for it here. */
    @Override
    public ITuyaHomeDataLocalCache getCacheInstance() {
        return null;
    }

    /** No file calls a member of the speech instance; there is none. */
    @Override
    public ITuyaHomeSpeech getSpeechInstance() {
        return null;
    }

    @Override
    public ITuyaDeviceMultiControl getDeviceMultiControlInstance() {
        return new MultiControlModel();
    }

    @Override
    public void onDestroy() {
    }
}
