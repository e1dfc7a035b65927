/*
 * Prepares the data for creating a preset light group: a per-room list of candidate devices, plus
 * a query for devices that can join an existing group. loadAreaCheckList takes the home from the
 * cache or a home-detail fetch. checkRoomsAsync first empties areaCheckBeans and then schedules
 * the room filtering on ThingExecutor, which publishes the new list and sends code 2. Group icons
 * arrive only through the static setter used by IconListCallback.
 */
package com.calverex.smart.light.group.model;

import android.content.Context;

import com.calverex.smart.android.common.task.ThingExecutor;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.homepage.light.util.LightHomeUtil;
import com.calverex.smart.interior.device.bean.GroupIcon;
import com.calverex.smart.light.group.base.AreaCheckBean;
import com.calverex.smart.light.group.utils.GroupUtils;
import com.calverex.smart.light.home.sdk.ThingLightSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupDeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class LightGroupPresetCreateModel extends BaseModel {

    /**
     * Volatile because a worker thread writes it and the presenter reads it; it is swapped whole,
     * never edited in place.
     */
    private volatile List<AreaCheckBean> areaCheckBeans = new ArrayList<>();
    /**
     * Never reset, so only the first room matching areaID across this model's lifetime is
     * auto-selected.
     */
    private boolean roomMatched = false;

    private List<GroupIcon> groupIcons = new ArrayList<>();

    public LightGroupPresetCreateModel(Context context, SafeHandler safeHandler) {
        super(context, safeHandler);
    }

    static void setGroupIcons(LightGroupPresetCreateModel model, List<GroupIcon> groupIcons) {
        model.groupIcons = groupIcons;
    }

    private void checkRoomsAsync(final long roomId, final HomeBean homeBean, List<RoomBean> roomBeanList) {
        // Cleared before scheduling, so any read during the build sees an empty list rather than
        // the previous one.
        areaCheckBeans = new ArrayList<>();
        ThingExecutor.getInstance().excutorCallerRunsPolicy(() -> buildAreaCheckList(roomBeanList, homeBean, roomId));
    }

    private boolean isDeviceInHome(HomeBean homeBean, DeviceBean deviceBean) {
        if (homeBean.getDeviceList() != null) {
            for (DeviceBean deviceBean1 : homeBean.getDeviceList()) {
                if (deviceBean1.getDevId().equals(deviceBean.getDevId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Not synchronized, unlike the build in LightGroupCreateModel. The filter here needs only
     * group support, with no lighting standard-product check.
     */
    private void buildAreaCheckList(List<RoomBean> rooms, HomeBean homeBean, final long areaID) {
        List<AreaCheckBean> builtList = new ArrayList<>();

        for (RoomBean room : rooms) {
            AreaCheckBean areaCheckBean = new AreaCheckBean(room);
            List<DeviceBean> deviceBeanList = room.getDeviceList();

            List<DeviceBean> meshDevices = new ArrayList<>();
            boolean shouldAutoSelect = false;

            // Devices already grouped in this room are looked up by room id and skipped below.
            Set<String> roomDeviceIdSet = GroupUtils.getRoomDeviceIds(room.getRoomId());

            for (DeviceBean deviceBean : deviceBeanList) {
                if (!isDeviceInHome(homeBean, deviceBean)) {
                    continue;
                }

                if (deviceBean.isTripartiteMatter()) {
                    continue;
                }
                //排除非分组设备
                if (!deviceBean.isSupportGroup()) {
                    continue;
                }

                //排除已经位于当前落地空间的分组设备
                if (roomDeviceIdSet.contains(deviceBean.getDevId())) {
                    continue;
                }

                // Accepted transports: Thing Matter, SIG mesh, Wi-Fi, Zigbee sub-device, or a
                // product that has both Wi-Fi and Bluetooth.
                if (deviceBean.isThingMatter() ||
                        deviceBean.isSigMesh() ||
                        deviceBean.isWifiDevice() ||
                        deviceBean.isZigBeeSubDev() ||
                        (deviceBean.getProductBean() != null
                                && deviceBean.getProductBean().hasWifi()
                                && deviceBean.getProductBean().hasBluetooth())
                ) {
                    //当前设备为需要自动勾选的房间下的设备
                    if (room.getRoomId() == areaID && !roomMatched) {
                        shouldAutoSelect = true;
                        roomMatched = true;
                    }
                    meshDevices.add(deviceBean);
                }
            }

            areaCheckBean.setSelected(shouldAutoSelect);
            areaCheckBean.setDeviceList(meshDevices);
            builtList.add(areaCheckBean);
        }

        // Publishing the finished list in one assignment means readers never see a half-filled
        // list.
        areaCheckBeans = builtList;
        resultSuccess(2, new Object());
    }

    /**
     * 加载可选主组的落地房间列表
     *
     * @param areaID 所选主组落地房间id
     */
    public void loadAreaCheckList(final long areaID) {
        // Uses the cached home when it has rooms; otherwise it fetches the home detail, and
        // failure reports code 1.
        HomeBean homeBean = ThingHomeSdk.getDataInstance().getHomeBean(GroupUtils.getCurrentFamilyId());
        if (homeBean != null) {
            List<RoomBean> rooms = homeBean.getRooms();
            if (rooms != null) {
                checkRoomsAsync(areaID, homeBean, rooms);
                return;
            }
        }

        ThingHomeSdk.newHomeInstance(GroupUtils.getCurrentFamilyId())
                .getHomeDetail(new IThingHomeResultCallback() {
                    @Override
                    public void onError(String errorCode, String error) {
                        resultError(1, errorCode, error);
                    }

                    @Override
                    public void onSuccess(HomeBean homeBean) {
                        List<RoomBean> rooms = homeBean.getRooms();
                        // No rooms in the fetched home is reported like an empty cached room
                        // list.
                        if (rooms == null) {
                            rooms = new ArrayList<>();
                        }

                        checkRoomsAsync(areaID, homeBean, rooms);
                    }
                });
    }

    public List<AreaCheckBean> getAreaCheckBeans() {
        return areaCheckBeans;
    }

    /**
     * Uses the home id from LightHomeUtil rather than GroupUtils. A non-empty result is sent as
     * code 33; an empty or null result becomes error code 34 with fixed messages; a request
     * failure becomes code 1.
     */
    public void queryGroupDevices(long groupId) {
        ThingLightSdk
                .newLightHome(LightHomeUtil.getCurrentHomeId())
                .queryLightingDeviceListToAddGroup(groupId, new IThingResultCallback<List<GroupDeviceBean>>() {
                    @Override
                    public void onSuccess(List<GroupDeviceBean> result) {
                        if (result != null && !result.isEmpty()) {
                            resultSuccess(33, result);
                        } else {
                            resultError(34, "No devices found", "No devices found in the group");
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        resultError(1, errorCode, errorMessage);
                    }
                });
    }

    /**
     * Empty until IconListCallback sets it through the static setter.
     */
    public List<GroupIcon> getGroupIcons() {
        return groupIcons;
    }

    @Override
    public void onDestroy() {
    }

}
