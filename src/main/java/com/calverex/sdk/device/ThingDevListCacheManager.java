/*
 * Answers the device plug-in's cache queries from the home SDK's data. The current home's device
 * list comes from the family service's current home id, a single device is looked up by id in the
 * held data, and a gateway's sub-devices are found by scanning every loaded home's devices for a
 * matching parent id. The queries about raw device responses return null, false or empty
 * collections. The update and lifecycle calls change nothing, and the class has no fields, so the
 * only state callers see is the home SDK's.
 */
package com.calverex.sdk.device;

import com.calverex.smart.android.hardware.bean.HgwBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.interior.device.IThingDevListCacheManager;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.interior.device.bean.GwDevResp;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The device plugin's device cache: the devices the home SDK holds of the homes it loaded (the same
 * data as the device list manager); a gateway's sub-devices are the held devices whose parent it is.
 * The device SDK's own records (the devices' raw responses, the sub-devices' data points found on a
 * LAN) are not part of this program: they are not held, and what asks for them gets nothing.
 */
public class ThingDevListCacheManager implements IThingDevListCacheManager {

    @Override
    public List<DeviceBean> getDevList() {
        List<DeviceBean> devices = new ArrayList<>();
        // With no data instance the home id stays 0, and a home id of 0 from the family service
        // counts as no home; either way the list comes back empty.
        long homeId = ThingHomeSdk.getDataInstance() == null ? 0 : currentHomeId();
        if (homeId != 0) {
            // The devices go into a list made here, so a caller that adds to or removes from the
            // result does not change the home SDK's own list.
            devices.addAll(ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId));
        }
        return devices;
    }

    private static long currentHomeId() {
        // The family service is looked up by its class name on every call; when the micro-context
        // has none, the id is 0 and getDevList returns an empty list.
        com.calverex.smart.commonbiz.api.family.AbsFamilyService family =
                com.calverex.smart.api.MicroContext.getService(com.calverex.smart.commonbiz.api.family.AbsFamilyService.class.getName());
        return family == null ? 0L : family.getCurrentHomeId();
    }

    @Override
    public DeviceBean getDev(String devId, String fieldName) {
        // fieldName plays no part in the lookup: the result is always the same as getDev(devId).
        return getDev(devId);
    }

    @Override
    public DeviceBean getDev(String devId) {
        // A null id gives null without asking the home SDK.
        return devId == null ? null : ThingHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    @Override
    public DeviceBean getDevByMac(String operationType, String mac) {
        return null;
    }

    @Override
    public List<DeviceBean> getSubDevList(String gwId) {
        List<DeviceBean> subDevices = new ArrayList<>();
        ThingHomeDataManager data = (ThingHomeDataManager) ThingHomeSdk.getDataInstance();
        // Every loaded home is scanned, not only the current one, so a gateway's sub-devices are
        // found in whichever home holds them.
        for (HomeBean home : data.getHomeList()) {
            for (DeviceBean device : data.getHomeDeviceList(home.getHomeId())) {
                // A null gateway id matches no device, so the result is empty rather than a list
                // of the devices that have no parent.
                if (gwId != null && gwId.equals(device.getParentDevId())) {
                    subDevices.add(device);
                }
            }
        }
        return subDevices;
    }

    @Override
    public DeviceRespBean getSubDev(String gwId, String nodeId) {
        return null;
    }

    @Override
    public List<DeviceRespBean> getDevRespBeanList() {
        // The empty list is immutable: a caller that adds to it gets an
        // UnsupportedOperationException.
        return Collections.emptyList();
    }

    @Override
    public DeviceRespBean getDevRespBean(String devId) {
        return null;
    }

    @Override
    public boolean removeDev(String devId) {
        // False tells the caller that no device was removed.
        return false;
    }

    @Override
    public void addDev(DeviceRespBean devRespBean) {
    }

    @Override
    public void addDevList(List<DeviceRespBean> devRespList) {
    }

    @Override
    public void updateDevList(List<DeviceRespBean> devRespList) {
    }

    @Override
    public DeviceBean gwToDeviceBean(GwDevResp gwDevResp) {
        return null;
    }

    @Override
    public Map<String, Object> getDpCodes(String devId) {
        // The empty map is immutable, as with getDevRespBeanList.
        return Collections.emptyMap();
    }

    @Override
    public boolean checkGw(HgwBean hgwBean) {
        return false;
    }

    @Override
    public void setmZigbeeSubDevTimestamp(String devId) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void updateSubDevDps(String gwId, String nodeId, Map<String, Object> dps) {
    }

    @Override
    public void updateSubDevDps(DeviceRespBean subDevBean, Map<String, Object> dps) {
    }
}
