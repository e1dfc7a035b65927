/*
 * Prepares the device lists for one room's settings screen and saves a room's devices. The full
 * device list may be passed in, read from the home plugin's cache or fetched as home detail. Each
 * path ends in publishDeviceSplit, which posts one code-1 map of the devices in the room and the
 * remaining ones. Saving goes through the room use case and posts code 2 or 3.
 */
package com.calverex.smart.family.main.model.impl;

import android.content.Context;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.family.FamilyManagerCoreKit;
import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.family.bean.TRoomBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.family.main.model.IRoomSettingModel;
import com.calverex.smart.family.usecase.interf.IFamilyRoomUseCase;
import com.calverex.smart.family.utils.DeviceFilterUtil;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.interior.api.IThingHomePlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 房间设置页面模型实现类
 * 负责处理房间设置相关的业务逻辑，包括设备分配、房间信息管理等
 */
public class RoomSettingModel extends BaseModel implements IRoomSettingModel {
    // 服务依赖
    IFamilyRoomUseCase roomUseCase;

    /**
     * The room use case may be null; updateRoomDevices and onDestroy check it before use.
     */
    public RoomSettingModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
        // 初始化核心依赖组件
        this.roomUseCase = FamilyManagerCoreKit.getFamilyRoomUseCase(); // 家庭房间用例层
    }

    /**
     * 发布设备分组结果
     * @param devicesInRoom 房间内设备列表
     * @param devices 所有设备列表
     */
    private void publishDeviceSplit(List<DeviceInRoomBean> devicesInRoom, List<DeviceInRoomBean> devices) {
        // Null lists become empty so that removeAll and the posted map work on real lists. With no
        // in-room list, every device ends up outside the room.
        if (devicesInRoom == null) {
            devicesInRoom = new ArrayList<>();
        }
        if (devices == null) {
            devices = new ArrayList<>();
        }
        // 从全部设备中移除房间内的设备
        devices.removeAll(devicesInRoom);
        // The removeAll above changed the devices list it was given and relies on DeviceInRoomBean
        // equality. For example, all devices d1, d2, d3 with d2 in the room give inRoom [d2] and
        // outRoom [d1, d3]. Callers that need their list intact must pass a copy.
        Map<String, List<DeviceInRoomBean>> map = new HashMap<>();
        map.put("inRoom", devicesInRoom);
        map.put("outRoom", devices);
        resultSuccess(1, map);
    }

    /**
     * 加载房间设备列表
     * 分两部分：房间中的设备 + 其余设备
     * @param homeId 家庭ID
     * @param roomBean 房间信息对象
     */
    public void loadRoomDevices(long homeId, TRoomBean roomBean) {
        // 获取主页插件服务
        IThingHomePlugin homePlugin = PluginManager.service(IThingHomePlugin.class);
        // A non-empty cached room list means the plugin's cached HomeBean is used directly;
        // otherwise the home detail is requested.
        List<RoomBean> roomBeans = homePlugin.getDataInstance().getHomeRoomList(homeId);
        if (null != roomBeans && !roomBeans.isEmpty()) {
            HomeBean homeBean = homePlugin.getDataInstance().getHomeBean(homeId);
            List<DeviceInRoomBean> devices = DeviceFilterUtil.getDeviceInRoomList(0L, homeBean);
            // The in-room devices are the ids of the room detail looked up by room id; if no
            // detail is found, the room is treated as empty.
            TRoomBean detailRoomBean = DeviceFilterUtil.getRoomDetail(roomBean.getRoomId());
            // The device list is copied so that the removeAll in publishDeviceSplit does not
            // change the list returned by DeviceFilterUtil.
            publishDeviceSplit(detailRoomBean == null ? null : detailRoomBean.getIds(), new ArrayList<DeviceInRoomBean>(devices));
        } else {
            homePlugin.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean bean) {
                    List<DeviceInRoomBean> devices = DeviceFilterUtil.getDeviceInRoomList(0L, bean);
                    TRoomBean detailRoomBean = DeviceFilterUtil.getRoomDetail(roomBean.getRoomId());
                    publishDeviceSplit(detailRoomBean == null ? null : detailRoomBean.getIds(), new ArrayList<DeviceInRoomBean>(devices));
                }

                @Override
                public void onError(String errorCode, String error) {
                    TRoomBean detailRoomBean = DeviceFilterUtil.getRoomDetail(roomBean.getRoomId());
                    // If the home detail cannot be fetched, the split is still posted with an
                    // empty full list. outRoom is then empty and inRoom holds whatever the room
                    // detail lists.
                    publishDeviceSplit(detailRoomBean == null ? null : detailRoomBean.getIds(), new ArrayList<DeviceInRoomBean>());
                }
            });
        }
    }

    /**
     * 更新房间设备列表
     * @param homeId 家庭ID
     * @param deviceInRoomBeanList 当前房间设备
     * @param hasDeviceInRoom 已有设备列表
     */
    @Override
    public void updateRoomDevices(long homeId, List<DeviceInRoomBean> deviceInRoomBeanList,List<DeviceInRoomBean> hasDeviceInRoom) {
        if (null != roomUseCase)  {
            // Success posts code 2 with an empty string as payload and failure posts code 3;
            // nothing is posted when the use case is null.
            roomUseCase.saveRoomDevices(homeId, deviceInRoomBeanList, new IFamilyDataCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    resultSuccess(2, "");
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    resultError(3, errorCode, errorMessage);
                }
            });
        }
    }

    /**
     * 销毁资源，清理内存
     */
    @Override
    public void onDestroy() {
        // Releases the room use case when present.
        if (null != roomUseCase)
            roomUseCase.onDestroy();
    }

    /**
     * 发布房间设备分组
     * 传入设备列表且房间已有设备数据时直接使用，
     * 否则调用loadRoomDevices重新获取
     * @param roomBean 房间信息
     * @param homeId 家庭ID
     * @param roomDevices 设备列表
     */
    @Override
    public void addRoom(TRoomBean roomBean, long homeId, ArrayList<DeviceInRoomBean> roomDevices) {
        // The shortcut needs both a device list and non-null ids on the given room, and roomBean
        // must not be null. The split itself uses the ids of the room detail found by id, not
        // those on roomBean.
        if (roomDevices != null && roomBean.getIds() != null) {
            // 直接使用传入的设备列表
            TRoomBean detailRoomBean = DeviceFilterUtil.getRoomDetail(roomBean.getRoomId());
           // The caller's roomDevices list is passed without copying, so publishDeviceSplit
           // removes the room's devices from it.
           publishDeviceSplit(detailRoomBean == null ? null : detailRoomBean.getIds(), roomDevices);
            return;
        }
        // Without a device list or room ids, the devices are loaded from the cache or by a home
        // detail request instead.
        loadRoomDevices(homeId, roomBean);
    }
}
