/*
 * Fills the Bundle that a device panel receives at launch. getDevInfo takes its device data from
 * one of three sources: a group, a single device, or only the UI info when no device id is given.
 * It then adds values shared by all three paths, and putHomeInfo adds the home fields.
 * applyLaunchOptions adds home id, room id, admin flag and role to an existing bundle, but only
 * when a home is known. Both methods get those ids from FamilyManager.
 */
package com.calverex.panel.launchoption;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.util.TimeStampManager;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.panel.base.utils.PanelActivityParameterUtil;
import com.calverex.smart.panel.base.utils.PanelUtils;
import com.calverex.smart.panel.common.DeviceInfoWrapUtils;
import com.calverex.smart.panel.reactnative.utils.TypesUtil;
import com.calverex.smart.panelapi.AbsPanelLaunchOptionService;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.UiInfo;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.stencil.global.model.FenriRaTasteDevice;

@ThingService
public class PanelLaunchOptionService extends AbsPanelLaunchOptionService {
    /**
     * A type 3 group counts as custom only when it is not standard; getDevInfo accepts it as an
     * alternative to type 1 in its mesh check.
     */
    private static boolean isCustomGroup(GroupBean groupBean) {
        return groupBean.getGroupType() == 3 && !groupBean.isStandard();
    }

    @Override // com.calverex.smart.panelapi.AbsPanelLaunchOptionService
    public void applyLaunchOptions(Activity activity, Bundle bundle) {
        // The id may be null; it is passed on to FamilyManager unchanged.
        String stringExtra = activity.getIntent().getStringExtra("devId");
        Pair<Long, Long> homeAndRoomIds = FamilyManager.getInstance().getHomeAndRoomIds(stringExtra);
        // A home id of 0 writes nothing here, so the bundle keeps whatever home keys it already
        // had. The ids are stored as doubles.
        if (homeAndRoomIds.first.longValue() != 0) {
            bundle.putDouble("homeId", homeAndRoomIds.first.longValue());
            bundle.putDouble("roomId", homeAndRoomIds.second.longValue());
            HomeBean homeBean = null;
            // Without the plugin or a home bean, isAdmin and role are left out.
            IThingHomePlugin iThingHomePlugin = PluginManager.service(IThingHomePlugin.class);
            if (iThingHomePlugin != null) {
                homeBean = iThingHomePlugin.getDataInstance().getHomeBean(homeAndRoomIds.first);
            }
            if (homeBean != null) {
                bundle.putBoolean("isAdmin", homeBean.isAdmin());
                bundle.putInt("role", homeBean.getRole());
            }
        }
    }

    @Override // com.calverex.smart.panelapi.AbsPanelLaunchOptionService
    public Bundle getDevInfo(Bundle bundle) {
        Bundle launchBundle;
        String devId = PanelActivityParameterUtil.getDevId(bundle);
        long groupId = PanelActivityParameterUtil.getGroupId(bundle);
        boolean isVirtualDevice = bundle.getBoolean("isVDevice", false);
        boolean isBluetooth = false;
        // A group id other than -1 takes this path even when a device id is also present.
        if (groupId != -1) {
            GroupBean groupBean = BusinessInjectManager.c().b().getGroupBean(groupId);
            // Being a mesh group needs a group bean, a non-empty mesh id, and either type 1 or a
            // custom group.
            boolean isMeshGroup = groupBean != null && !TextUtils.isEmpty(groupBean.getMeshId()) && (groupBean.getGroupType() == 1 || isCustomGroup(groupBean));
            boolean hasGroupProduct = groupBean != null && !groupBean.isStandard() && !TextUtils.isEmpty(groupBean.getProductId());
            // A non-standard group with a product id gets a DeviceBean built from the group whose
            // getIsOnline always returns true. A mesh group without one looks up the device by
            // devId, and any other group goes through PanelUtils.b. For example, a standard type 1
            // group with mesh id "m" is a mesh group without a product, so the device is fetched
            // by devId.
            DeviceBean groupDeviceBean = (!isMeshGroup || hasGroupProduct) ? hasGroupProduct ? PanelUtils.fillDeviceBeanByGroup(groupBean, new DeviceBean() {
                @Override // com.calverex.smart.sdk.bean.DeviceBean
                public Boolean getIsOnline() {
                    return Boolean.TRUE;
                }
            }) : PanelUtils.b(groupBean) : BusinessInjectManager.c().b().getDeviceBean(devId);
            if (groupDeviceBean != null) {
                launchBundle = DeviceInfoWrapUtils.createDevInfo(groupDeviceBean, isVirtualDevice, groupId, isMeshGroup);
            } else {
                launchBundle = null;
            }
            if (launchBundle == null) {
                launchBundle = new Bundle();
            }
            // In the group path the flag stays false even when no device bean resolved and the
            // bundle is empty.
            launchBundle.putBoolean("panel_device_is_null", false);
        } else if (!TextUtils.isEmpty(devId)) {
            DeviceBean deviceBean;
            // Virtual devices are read from the taste-device store instead of the regular device
            // lookup.
            if (isVirtualDevice) {
                deviceBean = FenriRaTasteDevice.getInstance().getDevice(devId);
            } else {
                deviceBean = BusinessInjectManager.c().b().getDeviceBean(devId);
            }
            if (deviceBean != null) {
                launchBundle = DeviceInfoWrapUtils.createDevInfo(deviceBean, isVirtualDevice, 0L, deviceBean.isBleMesh());
                // Only this path sets isBluetooth, which later turns the network type into "BLE".
                isBluetooth = deviceBean.isBluetooth();
                launchBundle.putBoolean("panel_device_is_null", false);
            } else {
                launchBundle = new Bundle();
                launchBundle.putBoolean("panel_device_is_null", true);
            }
        } else {
            // With neither a group nor a device id, the bundle is built only from the UI info and
            // the product id.
            UiInfo uiInfo = PanelActivityParameterUtil.getUiInfo(bundle);
            launchBundle = new Bundle();
            if (uiInfo != null && !TextUtils.isEmpty(uiInfo.getUi())) {
                launchBundle.putString("ui", uiInfo.getUi());
                launchBundle.putBundle("uiConfig", TypesUtil.mapToBundle(uiInfo.getUiConfig()));
                // The UI id is the text before the first underscore: "abc_12" gives "abc", and a
                // value with no underscore is kept whole.
                launchBundle.putString("uiId", uiInfo.getUi().split("_")[0]);
                launchBundle.putString("uiPhase", uiInfo.getPhase());
            }
            launchBundle.putBoolean("isTab", bundle.getBoolean("isTab"));
            launchBundle.putString("productId", PanelActivityParameterUtil.getProductId(bundle));
            launchBundle.putBoolean("panel_device_is_null", false);
        }
        // These keys are added whichever path ran; "t" is the current timestamp stored as a
        // double.
        launchBundle.putString("timezoneId", ThingCommonUtil.getTimeZoneId());
        launchBundle.putDouble("t", TimeStampManager.instance().getCurrentTimeStamp());
        launchBundle.putString("networkType", isBluetooth ? "BLE" : PanelUtils.getNetworkType());
        launchBundle.putString("appKey", FenriRaNetWork.mAppId);
        launchBundle.putString("bundleId", LauncherApplicationAgent.i().getBundleId());
        // The preference key is made by appending devId, so a null id yields a key ending in
        // "null".
        launchBundle.putBoolean("isUniversalPanel", PreferencesUtil.getBoolean("thingrct_universal_panel" + devId, false));
        launchBundle.putString("panelCommonConfig", ThingSecurityPreferenceGlobalUtil.getString("panel_common_config"));
        // putHomeInfo writes into launchBundle and returns that same instance.
        Bundle putHomeInfo = putHomeInfo(launchBundle, devId);
        // isTab is copied again only when the caller's bundle has the key, which covers the group
        // and device paths too.
        if (bundle.containsKey("isTab")) {
            putHomeInfo.putBoolean("isTab", bundle.getBoolean("isTab"));
        }
        return putHomeInfo;
    }

    /**
     * Unlike applyLaunchOptions, homeId and roomId are always written, as 0 when unknown. isAdmin and role are
     * added only when the home bean resolves.
     */
    public Bundle putHomeInfo(Bundle bundle, String devId) {
        Pair<Long, Long> homeAndRoomIds = FamilyManager.getInstance().getHomeAndRoomIds(devId);
        bundle.putDouble("homeId", homeAndRoomIds.first.longValue());
        bundle.putDouble("roomId", homeAndRoomIds.second.longValue());
        // A home id of 0 skips the home-bean lookup, leaving only the zero ids in the bundle.
        if (homeAndRoomIds.first.longValue() != 0) {
            HomeBean homeBean = null;
            IThingHomePlugin iThingHomePlugin = PluginManager.service(IThingHomePlugin.class);
            if (iThingHomePlugin != null) {
                homeBean = iThingHomePlugin.getDataInstance().getHomeBean(homeAndRoomIds.first);
            }
            if (homeBean != null) {
                bundle.putBoolean("isAdmin", homeBean.isAdmin());
                bundle.putInt("role", homeBean.getRole());
            }
        }
        return bundle;
    }
}
