/*
 * Static helpers for the device detail screen. They load a custom item config from app assets and
 * build the list of detail item keys from the services that are present. They also map a device or
 * group, together with its launch Bundle, to a numeric detail type, and route to a timer page. No
 * state is shared: each result comes from the arguments, pack config and lookups made at call
 * time.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONReader;
import com.calverex.device.base.info.api.AbsDevEditService;
import com.calverex.device.tiny.business.plug.api.AbsDevTinyBusinessService;
import com.calverex.group_ui_api.GroupManagerService;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.device.utils.ThingBleUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.control.plug.api.IPluginControlService;
import com.calverex.smart.device.evaluation.plug.api.AbsDeviceEvaluationService;
import com.calverex.smart.device.info.api.AbsDeviceInfoService;
import com.calverex.smart.device.remove.api.AbsDeviceRemoveService;
import com.calverex.smart.infraredsubdev_storage_manager.InfraredSubDevDisplayManagerImpl;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.location.api.IPluginLocationManagerService;
import com.calverex.smart.manage_accessories_api.IPluginManageAccessoriesService;
import com.calverex.smart.migration.api.AbsMigrationGWService;
import com.calverex.smart.netdiagnosis.api.NetDiagnosisService;
import com.calverex.smart.panel.ota.service.AbsOtaCallerService;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sharedevice.api.AbsDeviceShareService;
import com.calverex.smart.sharedevice.api.AbsMatterDeviceShareService;
import com.calverex.smart.sim.api.AbsIotCardFlowService;
import com.calverex.smart.thingpackconfig.PackConfig;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class DeviceDetailUtil {
    /**
     * Returns the parsed elements of the customDeviceDetailConfig.json asset. It returns an empty
     * list when no AssetManager is available, when the asset cannot be opened, or when reading or
     * parsing throws; in those cases the exception is only printed.
     */
    public static List<Object> getCustomDeviceDetailConfig() {
        List<Object> paramList = new ArrayList<>();
        AssetManager assetManager = MicroContext.b().getAssets();
        if (assetManager == null) {
            return paramList;
        }

        // The stream and reader are closed when reading ends.
        try (InputStream in = assetManager.open("customDeviceDetailConfig.json");
             InputStreamReader isr = new InputStreamReader(in, "utf-8")) {
            // readString yields the text that JSON.parseArray decodes; the elements are kept as
            // plain Object.
            JSONReader reader = new JSONReader(isr);
            String jsonStr = reader.readString();
            paramList = JSON.parseArray(jsonStr, Object.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paramList;
    }

    private static boolean isDeviceShareDisabled(){
        return PackConfig.getBoolean("disable_device_share", false);
    }

    /**
     * Builds an ordered list of keys: eight keys always come first. Each later key is added only
     * when MicroServiceManager.b().a(...) returns non-null for the named service, in the order
     * written below.
     */
    public static List<String> getDeviceDetailItems(){
        List<String> items = new ArrayList<>();
        // scene and automation
        items.add("scene_and_automation");
        items.add("help_and_feedback");
        // device from
        items.add("device_from");
        // recommend products
        items.add("recommend_products");
        // third
        items.add("third_party_control");
        // off_line
        items.add("off_line_warn");

        //product instruction
        items.add("product_instruction");

        //远程重启
        items.add("remote_reboot");

        //Icon to HomeScreen
        if(MicroServiceManager.b().a(AbsDevTinyBusinessService.class.getName()) != null){
            items.add("add_icon_to_home_screen");
            items.add("connect_cloud_activation");
        }

        if (MicroServiceManager.b().a(AbsDevEditService.class.getName()) != null) {
            items.add("device_edit");
        }

        if (MicroServiceManager.b().a(AbsDeviceInfoService.class.getName()) != null) {
            items.add("device_info");
        }

        // The share items need the share service and also need disable_device_share to be unset,
        // so pack config can hide them even when the service exists.
        if (null != MicroServiceManager.b().a(AbsDeviceShareService.class.getName())
                && !isDeviceShareDisabled()) {
            items.add("panel_share_device");
            items.add("panel_share_group");
        }

        if(MicroServiceManager.b().a(GroupManagerService.class.getName()) != null){
            items.add("group_edit_devices");
            items.add("group_create");
        }

        if(null != MicroServiceManager.b().a(NetDiagnosisService.class.getName())){
            items.add("check_device_network");
        }

        if(MicroServiceManager.b().a(AbsOtaCallerService.class.getName()) != null){
            items.add("check_firmware_update");
        }

        if(null != MicroServiceManager.b().a("com.calverex.smart.device.net.AbsNetSettingService")){
            items.add("net_setting");
        }

        if(null != MicroServiceManager.b().a(AbsDeviceRemoveService.class.getName())){
            items.add("device_remove");
        }

        if(null != MicroServiceManager.b().a(AbsIotCardFlowService.class.getName())){
            items.add("iot_card_recharge");
        }

        if (null != MicroServiceManager.b().a(AbsDeviceEvaluationService.class.getName())) {
            items.add("device_evaluation");
        }

        if (null != MicroServiceManager.b().a(IPluginControlService.class.getName())) {
            items.add("bind_multi_control_link");
            items.add("sync_control");
            items.add("link_device");
        }

        if (null != MicroServiceManager.b().a(AbsMatterDeviceShareService.class.getName())) {
            items.add("matter_bridge_service");
        }

        // matter_service depends on the share service alone, so it is still added when
        // disable_device_share hides the share items.
        if (null != MicroServiceManager.b().a(AbsDeviceShareService.class.getName())) {
            items.add("matter_service");
        }

        if (null != MicroServiceManager.b().a(IPluginLocationManagerService.class.getName())) {
            items.add("location_manage");
        }

        if (null != MicroServiceManager.b().a(IPluginManageAccessoriesService.class.getName())) {
            items.add("accessory_manage");
        }

        if (null != MicroServiceManager.b().a(AbsMigrationGWService.class.getName())) {
            items.add("sub_device_migrate");
        }

        // This key depends on InfraredSubDevDisplayManagerImpl.g() returning non-null rather than
        // on a service lookup.
        if (null != InfraredSubDevDisplayManagerImpl.g()) {
            items.add("show_infrared_gateway_sub_device");
        }

        return items;
    }

    /**
     * Checks run in priority order. A shared launch returns 4 before any device property is read.
     * A BLE mesh device with both a mesh id and a node id returns 6 if it supports groups, else 8.
     * Otherwise group support gives 2, and anything else gives 1. For example, a non-shared mesh
     * device with an empty node id skips the mesh branch and gets 2 or 1.
     */
    public static int getDeviceDetailType(@NonNull Bundle args, @NonNull DeviceBean bean) {
        // shared
        boolean isShared = isSharedBundle(args);
        if (isShared) {
            return 4;
        }
        //is ble mesh
        if (bean.isBleMesh() && !TextUtils.isEmpty(bean.getMeshId())
                && !TextUtils.isEmpty(bean.getNodeId())) {
            //主角色为蓝牙Mesh，通过组选择节点
            if (bean.isSupportGroup()) {
                return 6;
            } else {
                return 8;
            }
        }

        if (bean.isSupportGroup()) {
            return 2;
        }

        return 1;
    }

    /**
     * Checks run in priority order. Shared returns 5, and a null bean returns 3. A group with a
     * mesh id whose type is 1, or whose type is 3 and is not standard, returns 7. Anything else
     * returns 3, so a standard type 3 group with a mesh id gets 3.
     */
    public static int getGroupDetailType(@NonNull Bundle args, @NonNull GroupBean bean) {
        boolean isShared = isSharedBundle(args);
        if (isShared) {
            return 5;
        }

        if (bean == null) {
            return 3;
        }

        if (!TextUtils.isEmpty(bean.getMeshId()) && (bean.getGroupType() == 1 || isNonStandardGroup(bean))) {
            return 7;
        }

        return 3;
    }

    /**
     * Opens a timer page through UrlRouter. bleAlarm wins when isBleDevice is true. Otherwise
     * meshAlarm is used when TimerType.getTimerType gives 1 or 2, and newAlarm in every other
     * case. Every route gets the same extras.
     */
    public static void startTimerPage(Context context, String devId, Long groupId, String category, String title, int titleLoc, String bgColor) {
        int layoutTopColor = 0;
        // An empty or null bgColor leaves the colour at 0. A non-empty one must be a form
        // Color.parseColor accepts, such as "#FF0000", or parseColor throws
        // IllegalArgumentException.
        if (!TextUtils.isEmpty(bgColor)) {
            layoutTopColor = Color.parseColor(bgColor);
        }

        int timerType = TimerType.getTimerType(groupId, devId);
        boolean isGroupTimer = (timerType == 2 || timerType == 1);
        String url = "newAlarm";
        if (isBleDevice(devId)) {
            url = "bleAlarm";
        } else if (isGroupTimer) {
            url = "meshAlarm";
        }
        Bundle bundle = new Bundle();
        // devId goes under both the gateway id key and the device id key.
        bundle.putString("extra_gwid", devId);
        bundle.putString("extra_devid", devId);
        bundle.putString("extra_dp", category);
        bundle.putString("extra_task_name", title);
        bundle.putInt("extra_repeat_mode", titleLoc);

        // groupId is unboxed for putLong, so a null groupId throws NullPointerException here.
        bundle.putLong("extra_group_id", groupId);
        bundle.putInt("extra_title_background_color", layoutTopColor);
        UrlRouter.execute(UrlRouter.makeBuilder(context, url, bundle));
    }


    /**
     * A Bundle without the share key counts as not shared.
     */
    private static boolean isSharedBundle(Bundle bundle) {
        return bundle.getBoolean("share", false);
    }

    /**
     * Only a type 3 group that is not standard qualifies; getGroupDetailType pairs this with its
     * own type 1 check.
     */
    private static boolean isNonStandardGroup(GroupBean groupBean) {
        return groupBean.getGroupType() == 3 && !groupBean.isStandard();
    }

    /**
     * Returns false when there is no IThingDevicePlugin, the device is not in the cached list, or
     * it has no biz prop bean. Otherwise it returns ThingBleUtil.parseBleDeviceCapability for the
     * bluetooth capability value and 5.
     */
    private static boolean isBleDevice(String devId) {
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin != null) {
            DeviceBean deviceBean = devicePlugin.getDevListCacheManager().getDev(devId);
            if (deviceBean != null && deviceBean.getDeviceBizPropBean() != null) {
                return ThingBleUtil.parseBleDeviceCapability(deviceBean.getDeviceBizPropBean().getBluetoothCapability(),
                        5);
            }
        }
        return false;
    }
}
