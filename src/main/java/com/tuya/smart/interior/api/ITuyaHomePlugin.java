package com.tuya.smart.interior.api;

import com.tuya.smart.android.device.api.ITuyaDeviceMultiControl;
import com.tuya.smart.home.sdk.api.IHomeCacheManager;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeMember;
import com.tuya.smart.home.sdk.api.ITuyaHomePatch;
import com.tuya.smart.home.sdk.api.ITuyaHomeSpeech;
import com.tuya.smart.home.sdk.api.ITuyaRoom;
import com.tuya.smart.interior.home.ITuyaHomeDataLocalCache;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGroup;

/**
 * Home plugin. It builds home, room and patch instances and returns the managers for home data,
 * caching, members, speech and multi-control.
 */
public interface ITuyaHomePlugin {
    /**
     * 获取家庭管理实例
     *
     * @return
     */
    ITuyaHomeManager getHomeManagerInstance();


    /**
     * 获取设备实例
     *
     * @param devId
     * @return
     */
    @Deprecated
    ITuyaDevice newDeviceInstance(String devId);

    /**
     * 获取群组实例
     *
     * @param groupId
     * @return
     */
    @Deprecated
    ITuyaGroup newGroupInstance(long groupId);

    /**
     * 获取家庭实例
     *
     * @param homeId
     * @return
     */
    ITuyaHome newHomeInstance(long homeId);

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
    ITuyaRoom newRoomInstance(long roomId);

    /**
     * 家庭数据
     *
     * @return
     */
    ITuyaHomeDataManager getDataInstance();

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
    ITuyaHomeMember getMemberInstance();

    /**
     * 设备多控
     *
     * @return
     */
    ITuyaDeviceMultiControl getDeviceMultiControlInstance();

    /**
     * Call this when the home plugin is no longer used.
     */
    void onDestroy();
}
