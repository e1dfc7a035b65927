/*
 * Answers JavaScript requests for the devices of the current family's home through success and
 * failure callbacks. For each request, the family service gives the current home id, and the home
 * SDK gives the home bean with its owned and shared device lists. Each device becomes a map that
 * is pushed into an array, and the array goes to the success callback. getDevListWithShared keeps
 * only the devices of one product category, from both lists, and marks which are shared.
 * getFilterDevList returns owned devices, leaving out sub-devices that deviceFilter hides, and
 * adds extra fields such as the dps map.
 */
package com.tuya.smart.rnplugin.tyrcthomedevmanager;

import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.RNEventEmitter;
import com.calverex.smart.api.service.MicroServiceManager;

public class TYRCTHomeDevManager extends ReactContextBaseJavaModule implements ITYRCTHomeDevManagerSpec {

    private final static int ATTR_SUB = 33554432;

    public TYRCTHomeDevManager(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        // JavaScript reaches this module under this name, so changing it breaks every caller.
        return "TYRCTHomeDevManager";
    }

    /**
     * Appends one map to params for each device whose product category equals category, and leaves
     * params unchanged otherwise. An empty or null category matches nothing, so the call then adds
     * nothing. Devices without a product bean are skipped before any field is read. isShare is
     * copied into every map so the caller can tell the owned and shared lists apart after both are
     * merged into one array.
     */
    private void addDeviceList(String category, AbsFamilyService familyService, List<DeviceBean> list, WritableArray params,boolean isShare) {
        for (DeviceBean deviceBean : list) {
            if (!TextUtils.isEmpty(category) && deviceBean.getProductBean() != null && category.equals(deviceBean.getProductBean().getCategory())) {
                WritableMap param = Arguments.createMap();
                param.putString("devId", deviceBean.getDevId());
                param.putString("name", deviceBean.getName());
                // "pcc" is the device's own category, while "category" below is the requested
                // category, which matched the product bean's category.
                param.putString("pcc", deviceBean.getCategory());
                param.putString("iconUrl", deviceBean.getIconUrl());
                param.putString("nodeId", deviceBean.getNodeId());
                param.putBoolean("isOnline", deviceBean.getIsOnline());
                param.putInt("capability", deviceBean.getProductBean().getCapability());
                param.putString("meshId", deviceBean.getParentId());
                param.putString("category",category);
                param.putString("productId",deviceBean.getProductId());
                param.putString("schema",deviceBean.getSchema());

                // The room id defaults to 0 when the family service is null or the device has no
                // room, so JavaScript always gets the key, unlike getFilterDevList, which leaves
                // it out.
                long roomId = 0;
                // The family service is only checked for null here; the room itself comes from the
                // SDK's data instance.
                if (familyService != null) {
                    // The room is looked up by device id.
                    RoomBean roomBean = ThingHomeSdk.getDataInstance().getDeviceRoomBean(deviceBean.getDevId());
                    if (roomBean!=null){
                        roomId = roomBean.getRoomId();
                    }
                }
                // WritableMap has no long setter, so the id goes to JavaScript as a double.
                param.putDouble("roomId", roomId);
                param.putBoolean("isShare", isShare);

                params.pushMap(param);
            }
        }
    }


    /**
     * A device counts as an IPC sub-device when its product category is "sp" and its parent id is
     * non-empty. The product bean and its category must be non-null here, because neither is
     * checked.
     */
    private boolean isIPCSubDevice(DeviceBean deviceBean) {
        if (deviceBean.getProductBean().getCategory().equals("sp") && !TextUtils.isEmpty(deviceBean.getParentId())) {
            return true;
        }
        return false;
    }

    /**
     * judge whether sub devices is displayed
     */
    private boolean isSubDevAttrSupportShow(DeviceBean deviceBean) {
        // The parent is looked up by mesh id, not by the parent id used elsewhere in this class.
        // The result is false when the plugin service is missing, the mesh id is empty, the parent
        // is unknown or the parent has no product bean.
        String meshId = deviceBean.getMeshId();

        IThingHomePlugin interiorService = PluginManager.service(IThingHomePlugin.class);
        if (interiorService == null || TextUtils.isEmpty(meshId)) {
            return false;
        }
        DeviceBean meshBean = interiorService.getDataInstance().getDeviceBean(meshId);

        boolean attrSupport = false;

        if (meshBean != null) {
            ProductBean productBean = meshBean.getProductBean();
            if (null != productBean) {
                attrSupport = productBean.isInfraredSubDevDisplayInList();
            }
        }
        return attrSupport;
    }

    /**
     * device filter
     * 红外转发子设备和IPC子设备不显示，除非其父设备支持在列表中显示子设备
     */
    public boolean deviceFilter(DeviceBean deviceBean) {
        // A true result means the device is excluded from the list.
        if (deviceBean.isInfraredSubDev()) {
            //infrared sub devices are hidden unless the parent device allows showing them
            if (!isSubDevAttrSupportShow(deviceBean)) {
                return true;
            }
        }

        // IPC sub-devices follow the same rule as infrared ones: they are hidden unless their mesh
        // parent's product allows showing them.
        if (isIPCSubDevice(deviceBean)) {
            if (!isSubDevAttrSupportShow(deviceBean)) {
                return true;
            }
        }
        return false;
    }

    @ReactMethod
    public void getDevListWithShared(String category,Callback successCallback, Callback failureCallback){
        // The family service is fetched by class name. If it is absent, homeId stays 0 and the
        // request fails with "home not exit".
        AbsFamilyService absFamilyService = (AbsFamilyService) MicroServiceManager.getInstance().getService(AbsFamilyService.class.getName());
        long homeId = 0;
        if (absFamilyService != null) {
            homeId = absFamilyService.getCurrentFamilyId();
        }

        if (homeId != 0) {

            // A home instance is built for the id, and a home with no loaded bean fails the
            // request instead of returning an empty list.
            IThingHome iTuyaHome = ThingHomeSdk.newHomeInstance(homeId);
            if(iTuyaHome.getHomeBean()==null){
                failureCallback.invoke(RNEventEmitter.errorMap("homebean not exit"));
                return;
            }
            List<DeviceBean> deviceBeans = new ArrayList<>();
            List<DeviceBean> sharedDeviceBeans = new ArrayList<>();
            // Both lists are copied into new lists before the maps are built.
            if (iTuyaHome.getHomeBean().getDeviceList().size()>0) {
                deviceBeans.addAll(iTuyaHome.getHomeBean().getDeviceList());
            }

            if (iTuyaHome.getHomeBean().getSharedDeviceList().size()>0) {
                sharedDeviceBeans.addAll(iTuyaHome.getHomeBean().getSharedDeviceList());
            }

            WritableArray params = Arguments.createArray();
            // Owned devices come first, then shared ones, all in one array. A React Native
            // callback may be invoked only once, so exactly one of the two callbacks fires on each
            // path.
            addDeviceList(category,absFamilyService,deviceBeans,params,false);
            addDeviceList(category,absFamilyService,sharedDeviceBeans,params,true);
            successCallback.invoke(params);
        }else {
            failureCallback.invoke(RNEventEmitter.errorMap("home not exit"));
        }

    }

    /**
     * Unlike the shared variant, a missing family service fails at once.
     */
    @ReactMethod
    public void getFilterDevList(Callback successCallback, Callback failureCallback){
        // Unlike getDevListWithShared, a missing family service ends the request here with "home
        // not exit".
        AbsFamilyService absFamilyService = (AbsFamilyService) MicroServiceManager.getInstance().getService(AbsFamilyService.class.getName());
        long homeId = 0;
        if (absFamilyService != null) {
            homeId = absFamilyService.getCurrentFamilyId();
        }else {
            failureCallback.invoke(RNEventEmitter.errorMap("home not exit"));
            return ;
        }

        if (homeId != 0) {

            IThingHome iTuyaHome = ThingHomeSdk.newHomeInstance(homeId);
            if(iTuyaHome.getHomeBean()==null){
                failureCallback.invoke(RNEventEmitter.errorMap("homebean not exit"));
                return;
            }
            // Only the owned device list is read, so shared devices never appear in this result.
            List<DeviceBean> deviceBeans = iTuyaHome.getHomeBean().getDeviceList();


            WritableArray params = Arguments.createArray();
            for (DeviceBean deviceBean:deviceBeans){
                // Devices that deviceFilter marks hidden are skipped. Every other device must have
                // a product bean, because capability and category are read from it without a
                // check.
                if (deviceFilter(deviceBean)) {
                    continue;
                }
                WritableMap param = Arguments.createMap();
                param.putString("devId", deviceBean.getDevId());
                param.putString("name", deviceBean.getName());
                param.putString("pcc", deviceBean.getCategory());
                param.putString("iconUrl", deviceBean.getIconUrl());
                param.putString("nodeId", deviceBean.getNodeId());
                param.putBoolean("isOnline", deviceBean.getIsOnline());
                param.putInt("capability", deviceBean.getProductBean().getCapability());
                param.putString("category",deviceBean.getProductBean().getCategory());
                param.putString("meshId", deviceBean.getParentId());
                param.putString("productId",deviceBean.getProductId());
                param.putString("uuid",deviceBean.getUuid());

                // When the device has no room, the "roomId" key is left out instead of being sent
                // as 0.
                RoomBean roomBean = ThingHomeSdk.getDataInstance().getDeviceRoomBean(deviceBean.getDevId());
                if (roomBean!=null){
                    param.putDouble("roomId", roomBean.getRoomId());
                }

                param.putInt("switchDp",deviceBean.getSwitchDp());

                param.putString("mac",deviceBean.getMac());
                param.putString("schema",deviceBean.getSchema());
                param.putString("quickOpDps",deviceBean.getQuickOpDps());
                // The device's data-point values are sent as a nested map under "dps".
                WritableMap dps = RNEventEmitter.toWritableMap(deviceBean.getDps());
                param.putMap("dps",dps);
                params.pushMap(param);
            }

            successCallback.invoke(params);
        }else {
            failureCallback.invoke(RNEventEmitter.errorMap("home not exit"));
        }
    }
}
