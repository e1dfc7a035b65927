/*
 * Builds per-room lists of lights and groups for an adjust screen, and moves devices or groups
 * between rooms through the light SDK. loadRooms walks each room of the home, and buildSubItems
 * filters that room's devices and groups by the mode given at construction, then sorts them by
 * display order. Results and errors are sent through the BaseModel result methods with codes 1, 3
 * and 4, and DeviceAdjustPresenter.handleMessage switches on those codes. In mode 0 each move
 * request is also tagged with the source "dj".
 */
package com.calverex.smart.homepage.light.manage;

import android.content.Context;

import com.calverex.sdk.device.LightThingDeviceManager;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.AbsDeviceService;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.infrared.IInfraredSubDevDisplayManager;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.homepage.light.device.bean.DeviceAdjustBean;
import com.calverex.smart.light.home.sdk.ThingLightSdk;
import com.calverex.smart.light.home.sdk.utils.LightDeviceUtil;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.sdk.device.bean.LightStandardProduct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceAdjustModel extends BaseModel implements IDeviceAdjustModel {
    /**
     * Set once in the constructor from the family service, and passed to the display manager when
     * deciding whether a device with capability 8192 is listed.
     */
    private final long homeId;


    private final AbsFamilyService familyService =
            (AbsFamilyService) MicroServiceManager.b().a(AbsFamilyService.class.getName());

    private final AbsDeviceService deviceService =
            (AbsDeviceService) MicroContext.a(AbsDeviceService.class.getName());

    /**
     * Decides what buildSubItems keeps. Mode 0 lists ungrouped devices whose standard product type
     * is 0, plus the room's groups. Mode 1 lists only devices with a nonzero product type. Any
     * other value yields empty rooms.
     */
    private final int mode;

    public DeviceAdjustModel(Context context, SafeHandler handler, int mode) {
        super(context, handler);
        homeId = familyService.r2();
        this.mode = mode;
    }


    /**
     * Reports one DeviceAdjustBean per room with code 1, carrying the room id, the name and its
     * filtered, sorted items. If the home or its room list is missing or empty, nothing is
     * reported at all, so the presenter's case 1 branch does not run for that call.
     */
    @Override
    public void loadRooms() {
        if (familyService == null) return;
        HomeBean home = familyService.p2();
        if (home == null || home.getRooms() == null || home.getRooms().isEmpty()) return;

        List<DeviceAdjustBean> results = new ArrayList<>();
        for (RoomBean room : home.getRooms()) {
            DeviceAdjustBean item = new DeviceAdjustBean();
            item.setRoomId(room.getRoomId());
            item.setTitle(room.getName());
            item.setSubItem(buildSubItems(home, room));
            results.add(item);
        }
        resultSuccess(1, results);
    }

    /**
     * An item is kept only if the home's own device or group list also contains it. Each device is
     * checked inside its own try block, so a device that throws is skipped while the rest stay. An
     * exception anywhere else returns whatever was collected up to that point.
     */
    private List<DeviceAdjustBean> buildSubItems(HomeBean home, RoomBean room) {
        List<DeviceAdjustBean> list = new ArrayList<>();
        try {
            if (room.getDeviceList() != null && !room.getDeviceList().isEmpty()) {
                for (DeviceBean deviceBean : room.getDeviceList()) {
                    try {
                    if (!containsDevice(home, deviceBean)) continue;
                    if (deviceService != null) {
                        IInfraredSubDevDisplayManager infraredSubDevDisplayManager = deviceService.getInfraredSubDevDisplayManager();
                        if (infraredSubDevDisplayManager != null) {
                            // skip infrared sub-devices that the display manager does not show
                            if (deviceBean.getProductBean().getCapability() == 8192) {
                                if (!infraredSubDevDisplayManager.isDisplayEnabled(homeId, deviceBean.getDevId())) {
                                    continue;
                                }
                            }
                        }
                    }

                    // A product with no standard definition counts as type 0. In mode 0 it is
                    // listed if it is ungrouped; in mode 1 it is never listed.
                    LightStandardProduct standardProduct = LightThingDeviceManager.getInstance().getStandardProduct(deviceBean.getProductId());
                    int productType = 0;
                    if (standardProduct != null) {
                        productType = standardProduct.getProductType();
                    }
                    // In mode 0, devices that belong to a group are left out, and the room's
                    // groups are added below as their own items.
                    if (!LightDeviceUtil.isDeviceInGroup(deviceBean.getDevId()) && mode == 0 && productType == 0) {
                        DeviceAdjustBean item = new DeviceAdjustBean();
                        item.setData(deviceBean);
                        item.setDisplayOrder(deviceBean.getDisplayOrder());
                        list.add(item);
                    }
                    if (mode == 1 && productType != 0) {
                        DeviceAdjustBean item = new DeviceAdjustBean();
                        item.setData(deviceBean);
                        item.setDisplayOrder(deviceBean.getDisplayOrder());
                        list.add(item);
                    }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Groups are listed only in mode 0.
            if (room.getGroupList() != null && !room.getGroupList().isEmpty() && mode == 0) {
                for (GroupBean group : room.getGroupList()) {
                    if (!containsGroup(home, group)) continue;
                    DeviceAdjustBean item = new DeviceAdjustBean();
                    item.setGroupBean(group);
                    item.setDisplayOrder(group.getDisplayOrder());
                    list.add(item);
                }
            }
            // Collections.sort is stable, so items with equal orders keep insertion order, with
            // devices ahead of groups. For example, orders 3, 1, 2 become 1, 2, 3.
            if (list.size() >= 2) {
                Collections.sort(list, (first, second) -> compareDisplayOrder(first, second));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Matches by device id using equals. A null home device list means no device passes.
     */
    private boolean containsDevice(HomeBean home, DeviceBean device) {
        if (home.getDeviceList() != null) {
            for (DeviceBean d : home.getDeviceList()) {
                if (d.getDevId().equals(device.getDevId())) return true;
            }
        }
        return false;
    }

    /**
     * Matches by numeric group id.
     */
    private boolean containsGroup(HomeBean home, GroupBean group) {
        if (home.getGroupList() != null) {
            for (GroupBean g : home.getGroupList()) {
                if (g.getId() == group.getId()) return true;
            }
        }
        return false;
    }

    private static int compareDisplayOrder(DeviceAdjustBean first, DeviceAdjustBean second) {
        return Integer.compare(first.getDisplayOrder(), second.getDisplayOrder());
    }

    /**
     * Asks the light room built for fromRoomId to move devId with the given index. Success reports
     * code 3 with no payload; failure reports code 4 with the SDK's code and message.
     */
    @Override
    public void moveDevice(long fromRoomId, String devId, int index) {
        String source = "";
        if (mode == 0) {
            source = "dj";
        }
        ThingLightSdk.newLightRoom(fromRoomId).addMoveDevice(
                devId, index, source,
                new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        resultError(4, code, error);
                    }

                    @Override
                    public void onSuccess() {
                        resultSuccess(3, null);
                    }
                });
    }

    /**
     * Follows the same flow as moveDevice, but for a group, passing toRoomId as the destination.
     * It reuses codes 3 and 4, so the presenter handles group moves and device moves the same way.
     */
    @Override
    public void moveGroupDevice(long fromRoomId, GroupBean group, int toRoomId) {
        String source = "";
        if (mode == 0) {
            source = "dj";
        }
        ThingLightSdk.newLightRoom(fromRoomId).addMoveGroupDevice(
                group.getId(),
                toRoomId,
                source,
                new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        resultError(4, code, error);
                    }

                    @Override
                    public void onSuccess() {
                        resultSuccess(3, null);
                    }
                });
    }

    @Override
    public void onDestroy() {
    }
}
