/*
 * Routes named module requests for a gateway to one of three screens: the sub-device help list,
 * the sub-device search screen or the lightning config screen. route reads the gateway id from the
 * bundle and looks the gateway up in the device core kit cache. It reads a boolean resource and
 * passes it as the default of a pack-config flag that decides whether a shared gateway may add
 * sub-devices. The two sub-device branches open their screen for an owned gateway, and for a
 * shared gateway only when that flag is true; otherwise they show a toast. The lightning branch
 * ignores the device bean.
 */
package com.calverex.smart.activator.panel.search;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.activator.core.kit.devicecore.ThingActivatorDeviceCoreKit;
import com.calverex.smart.activator.core.kit.utils.ThingActivatorLogKt;
import com.calverex.smart.activator.panel.search.lightning.activity.DeviceLightningConfigActivity;
import com.tuya.smart.deviceconfig.sub.help.SubDeviceConfigHelpListActivity;
import com.tuya.smart.deviceconfig.sub.search.SubDeviceConfigSearchActivity;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.smart.utils.ToastUtil;

@ThingRouter
public class ThingPanelSearchApp extends ModuleApp {
    @Override
    public void route(Context context, String name, Bundle bundle, int requestCode) {
        // Without a context nothing can be started or toasted, so the request is dropped before
        // the bundle is read.
        if (context == null) {
            return;
        }
        String gwId = bundle.getString("gwId");
        DeviceBean deviceBean = ThingActivatorDeviceCoreKit.INSTANCE.getDataInstance().getDev(gwId);
        boolean enableGatewaySubDeviceAddOfUser = context.getResources().getBoolean(R.bool.a);
        switch (name) {
            case "presentGatewayCategroy":
            case "device_gw_sub_device_help_list":
                boolean isSharedGatewaySubAddable = PackConfig.getBoolean(
                        "is_shared_gateway_subdevice_addable",
                        enableGatewaySubDeviceAddOfUser
                );
                // A null bean, such as an id missing from the cache, reaches break with no screen
                // and no toast.
                if (deviceBean != null) {
                    if (deviceBean.isShare) {
                        if (!isSharedGatewaySubAddable) {
                            ToastUtil.showToast(ThingSdk.getApplication(), context.getResources().getString(R.string.l));
                            break;
                        } else {
                            SubDeviceConfigHelpListActivity.Companion.start(context, gwId);
                        }
                    } else {
                        SubDeviceConfigHelpListActivity.Companion.start(context, gwId);
                    }
                }
                break;
            case "device_only_search_config_gw_sub":
                boolean canAddSubShared = PackConfig.getBoolean("is_shared_gateway_subdevice_addable", enableGatewaySubDeviceAddOfUser);
                Object timeOutObj = bundle.get("timeout");
                // Both extras are read untyped and go through toString, so a String or a boxed
                // value works.
                Object reScanObj = bundle.get("reScan");
                // A missing timeout becomes 120 seconds; "30" parses to 30; a non-numeric value
                // makes Long.parseLong throw.
                long timeOutInSeconds = (timeOutObj == null) ? 120 : Long.parseLong(timeOutObj.toString());
                // rescan is on unless the caller says otherwise
                boolean reScan = (reScanObj == null) || Boolean.parseBoolean(reScanObj.toString());
                // Once reScan is present, Boolean.parseBoolean yields true only for "true" in any
                // letter case, so "yes" gives false.
                ThingActivatorLogKt.e("reScan = " + reScan + " timeout = " + timeOutInSeconds, "ThingPanelSearchApp");
                if (deviceBean != null) {
                    if (deviceBean.isShare) {
                        if (!canAddSubShared) {
                            ToastUtil.showToast(ThingSdk.getApplication(), context.getResources().getString(R.string.l));
                        } else {
                            SubDeviceConfigSearchActivity.Companion.start(context, gwId);
                        }
                    } else {
                        SubDeviceConfigSearchActivity.Companion.start(context, gwId);
                    }
                }
                break;
            case "config_lightning_search_config":
                // Needs no device lookup, but the started screen casts context to Activity, so a
                // non-Activity context fails there.
                DeviceLightningConfigActivity.startLightningConfig(context, gwId);
                break;
            default:
        }
    }
}
