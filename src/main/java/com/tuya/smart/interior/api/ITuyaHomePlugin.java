/*
 * Factory and accessor set for homes. It builds home, home-patch and room objects from long ids
 * and returns managers for home data, caches, member relations, speech, members and multi-control.
 * The two deprecated factories have the same signatures as newDeviceInstance in the device plugin
 * and newGroupInstance in the group plugin. onDestroy is the only method without a return value.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.android.device.api.ITuyaDeviceMultiControl;
import com.calverex.smart.home.sdk.api.IHomeCacheManager;
import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.home.sdk.api.IThingHomeManager;
import com.calverex.smart.home.sdk.api.IThingHomeMember;
import com.tuya.smart.home.sdk.api.ITuyaHomePatch;
import com.tuya.smart.home.sdk.api.ITuyaHomeSpeech;
import com.calverex.smart.home.sdk.api.IThingRoom;
import com.tuya.smart.interior.home.ITuyaHomeDataLocalCache;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingGroup;

public interface ITuyaHomePlugin {
    /**
     * 获取家庭管理实例
     *
     * @return
     */
    IThingHomeManager getHomeManagerInstance();


    /**
     * 获取设备实例
     *
     * @param devId
     * @return
     */
    @Deprecated
    IThingDevice newDeviceInstance(String devId);

    /**
     * 获取群组实例
     *
     * @param groupId
     * @return
     */
    @Deprecated
    IThingGroup newGroupInstance(long groupId);

    /**
     * 获取家庭实例
     *
     * @param homeId
     * @return
     */
    IThingHome newHomeInstance(long homeId);

    /**
     * 获取home修改实例
     *
     * @param homeId
     * @return
     */
    ITuyaHomePatch newHomePatchInstance(long homeId);

    /**
     * 房间实例
     *
     * @param roomId
     * @return
     */
    IThingRoom newRoomInstance(long roomId);

    /**
     * 家庭数据
     *
     * @return
     */
    IThingHomeDataManager getDataInstance();

    /**
     * 获取家庭和人员关系
     *
     * @return
     */
    IHomeCacheManager getRelationInstance();

    /**
     * 获取本地缓存
     *
     * @return
     */
    ITuyaHomeDataLocalCache getCacheInstance();

    /**
     * 语音实例
     *
     * @return
     */
    ITuyaHomeSpeech getSpeechInstance();

    /**
     * 家庭成员
     *
     * @return
     */
    IThingHomeMember getMemberInstance();

    /**
     * 设备多控
     *
     * @return
     */
    ITuyaDeviceMultiControl getDeviceMultiControlInstance();

    /**
     * Declared with the same signature as onDestroy in the device, mesh, scene and sweeper
     * plugins.
     */
    void onDestroy();
}
