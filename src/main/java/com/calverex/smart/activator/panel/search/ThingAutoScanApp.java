/*
 * Routes module paths for gateway sub-device setup to the matching screen. Each call reads the
 * gateway id from the bundle, looks that id up in the device cache and reads a resource default
 * for whether shared gateways may take sub-devices, then switches on the path. The help-list and
 * search paths apply the same shared-gateway gate before starting their activity; the lightning
 * path starts without looking at the device.
 */
package com.calverex.smart.activator.panel.search;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.activator.core.kit.devicecore.ThingActivatorDeviceCoreKit;
import com.calverex.smart.activator.panel.search.lightning.activity.DeviceLightningConfigActivity;
import com.tuya.smart.deviceconfig.sub.help.SubDeviceConfigHelpListActivity;
import com.calverex.smart.activator.panel.search.sub.search.SubDeviceConfigSearchActivity;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.smart.utils.ToastUtil;

@ThingRouter
public class ThingAutoScanApp extends ModuleApp {

    @Override
    public void route(Context context, String path, Bundle bundle, int requestCode) {
        // Without a context no resources can be read and no activity started, so the call returns
        // at once.
        if (context == null) {
            return;
        }
        String gwId = bundle.getString("gwId");
        // Null when the id is not in the cache; the gated branches below then do nothing, not even
        // show a toast.
        DeviceBean deviceBean = ThingActivatorDeviceCoreKit.INSTANCE.getDeviceCache().getDev(gwId);
        // Used below as the default argument of both pack config lookups for the same key.
        boolean default_subdevice_addable = context.getResources().getBoolean(R.bool.is_shared_gateway_subdevice_addable);
        switch (path) {
            // Two path names share this branch. Example: a shared gateway with the flag false gets
            // a toast; a shared one with the flag true, or any gateway that is not shared, opens
            // the help list.
            case "device_gw_sub_device_help_list":
            case "presentGatewayCategroy":
                boolean isSharedGatewaySubdeviceAddable = PackConfig.getBoolean("is_shared_gateway_subdevice_addable", default_subdevice_addable);
                if (deviceBean != null) {
                    if (deviceBean.isShare) {
                        if (!isSharedGatewaySubdeviceAddable) {
                            ToastUtil.showToast(ThingSdk.getApplication(), context.getResources().getString(R.string.shared_gateway_subdevice_not_addable));
                        } else {
                            SubDeviceConfigHelpListActivity.Companion.start(context, gwId);
                        }
                    } else {
                        SubDeviceConfigHelpListActivity.Companion.start(context, gwId);
                    }
                }
                break;
            case "config_lightning_search_config":
                // Starts with the gateway id even when the device is missing from the cache or is
                // shared.
                DeviceLightningConfigActivity.actionStart(context, gwId);
                break;
            case "device_only_search_config_gw_sub":
                // Same gate as the help-list branch, here leading to the sub-device search screen.
                boolean isSharedGatewaySubdeviceAddable2 = PackConfig.getBoolean("is_shared_gateway_subdevice_addable", default_subdevice_addable);
                if (deviceBean != null) {
                    if (deviceBean.isShare) {
                        if (!isSharedGatewaySubdeviceAddable2) {
                            ToastUtil.showToast(ThingSdk.getApplication(), context.getResources().getString(R.string.shared_gateway_subdevice_not_addable));
                        } else {
                            SubDeviceConfigSearchActivity.Companion.actionStart(context, gwId);
                        }
                    } else {
                        SubDeviceConfigSearchActivity.Companion.actionStart(context, gwId);
                    }
                }
                break;
            // Unknown paths are ignored without any feedback.
            default:
                break;
        }
    }
}
