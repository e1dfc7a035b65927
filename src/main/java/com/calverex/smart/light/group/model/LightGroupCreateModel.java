/*
 * Prepares the data for creating a light group: a per-room list of candidate devices, and the
 * available group icons. loadAreaCheckList takes the home from the cache or, failing that, from a
 * home-detail fetch, then hands the room filtering to ThingExecutor. The finished list replaces
 * areaCheckBeans and is announced with result code 2, so callers should read getAreaCheckBeans
 * only after that code. Icons follow a separate path: loadIconList or ensureGroupIcons fill
 * groupIcons and report code 4, 5 or 6.
 */
package com.calverex.smart.light.group.model;

import android.content.Context;

import com.calverex.sdk.device.LightThingDeviceManager;
import com.calverex.smart.android.common.task.ThingExecutor;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.device.bean.GroupIcon;
import com.calverex.smart.light.group.base.AreaCheckBean;
import com.calverex.smart.light.group.utils.GroupUtils;
import com.calverex.smart.light.home.sdk.ThingLightSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.sdk.device.bean.LightStandardProduct;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class LightGroupCreateModel extends BaseModel {

    /**
     * Volatile because the worker thread writes it and other threads read it; it is always
     * replaced with a whole new list, never changed in place.
     */
    private volatile List<AreaCheckBean> areaCheckBeans = new ArrayList<>();
    /**
     * Set by the first device that qualifies in the room matching areaID, and never cleared. Once
     * one room has been auto-selected, later builds on this model auto-select none.
     */
    private boolean roomMatched = false;

    /**
     * Stays empty until an icon fetch succeeds; ensureGroupIcons uses emptiness to decide whether
     * to fetch.
     */
    private List<GroupIcon> groupIcons = new ArrayList<>();

    public LightGroupCreateModel(Context context, SafeHandler safeHandler) {
        super(context, safeHandler);
    }

    static void setGroupIcons(LightGroupCreateModel model, List<GroupIcon> groupIcons) {
        model.groupIcons = groupIcons;
    }

    /**
     * Returns right away; the result reaches the presenter later through resultSuccess code 2, not
     * as a return value.
     */
    private void checkRoomsAsync(final long roomId, final HomeBean homeBean, List<RoomBean> roomBeanList) {
        ThingExecutor.getInstance().excutorCallerRunsPolicy(() -> buildAreaCheckList(roomBeanList, homeBean, roomId));
    }

    /**
     * Linear scan matching on device id; a home with a null device list counts every device as
     * absent, so that room ends up with no candidates.
     */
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
     * Synchronized so that overlapping builds run one at a time, which keeps the roomMatched
     * check-and-set from interleaving.
     */
    private synchronized void buildAreaCheckList(List<RoomBean> rooms, HomeBean homeBean, final long areaID) {
        // The list is built on the worker thread into a fresh list and published once complete.
        List<AreaCheckBean> checkBeans = new ArrayList<>();

        for (RoomBean room : rooms) {
            AreaCheckBean areaCheckBean = new AreaCheckBean(room);
            List<DeviceBean> deviceBeanList = room.getDeviceList();
            List<DeviceBean> meshDevices = new ArrayList<>();

            // Ids already grouped in this room; devices in this set are skipped so they are not
            // offered again.
            Set<String> roomDeviceIdSet = GroupUtils.getRoomDeviceIds(room.getRoomId());

            boolean shouldAutoSelect = false;
            // Filters run in order: not in the home, third-party Matter, group support, then the
            // lighting standard product, then devices already grouped. Only the survivors face the
            // connectivity check below.
            for (DeviceBean deviceBean : deviceBeanList) {
                if (!isDeviceInHome(homeBean, deviceBean)) {
                    continue;
                }

                if (deviceBean.isTripartiteMatter()) {
                    continue;
                }

                // A product with no registered standard-product entry returns null here and is
                // dropped by the next check.
                LightStandardProduct standardProduct = LightThingDeviceManager.getInstance()
                        .getStandardProduct(deviceBean.getProductId());

                //排除非分组设备
                if (!deviceBean.isSupportGroup() ||
                        standardProduct == null ||
                        !standardProduct.isLightStandard()) {
                    continue;
                }

                //排除已经位于当前落地空间的分组设备
                if (roomDeviceIdSet.contains(deviceBean.getDevId())) {
                    continue;
                }

                // The device is accepted if it is Thing Matter, SIG mesh, Wi-Fi or a Zigbee
                // sub-device, or if its product has both Wi-Fi and Bluetooth. For example, a
                // Bluetooth-only product that is none of these is left out.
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

            // Rooms are added even with no qualifying devices; they then carry an empty list and
            // are unselected.
            areaCheckBean.setSelected(shouldAutoSelect);
            areaCheckBean.setDeviceList(meshDevices);
            checkBeans.add(areaCheckBean);
        }

        areaCheckBeans = checkBeans;
        resultSuccess(2, new Object());
    }

    /**
     * 加载可选主组的落地房间列表
     *
     * @param areaID 所选主组落地房间id
     */
    public void loadAreaCheckList(final long areaID) {
        // The cached home is tried first; falling back to a fetch happens only when it or its room
        // list is missing.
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
                        // Code 1 marks a failure to load the home; no room list is published.
                        resultError(1, errorCode, error);
                    }

                    @Override
                    public void onSuccess(HomeBean homeBean) {
                        List<RoomBean> rooms = homeBean.getRooms();
                        // A fetched home without rooms is reported as an empty room list.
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

    public List<GroupIcon> getGroupIcons() {
        return groupIcons;
    }

    /**
     * icon列表为空时拉取，否则直接通知成功。
     */
    public void ensureGroupIcons() {
        // Empty icons lead to a non-silent fetch, which ends in code 5 or 6. Otherwise code 5 is
        // sent at once without a network call.
        if (groupIcons.isEmpty()) {
            loadIconList(false);
        } else {
            resultSuccess(5, new Object());
        }
    }

    public boolean isRoomMatched() {
        return roomMatched;
    }

    /**
     * Silent mode reports success as code 4 and swallows errors. Non-silent mode reports code 5 or
     * error code 6, matching IconListCallback.
     */
    public void loadIconList(final boolean silentRefresh) {
        ThingLightSdk.newLightGroup(0L).getIconList(GroupUtils.getCurrentFamilyId(),
                new IThingResultCallback<ArrayList<GroupIcon>>() {
                    @Override
                    public void onSuccess(ArrayList<GroupIcon> groupIcons) {
                        // Replaces the whole icon list, so later calls to getGroupIcons see the
                        // new instance.
                        setGroupIcons(LightGroupCreateModel.this, groupIcons);
                        if (silentRefresh) {
                            resultSuccess(4, new Object());
                        } else {
                            resultSuccess(5, new Object());
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        if (!silentRefresh) {
                            resultError(6, errorCode, errorMessage);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
    }

}
