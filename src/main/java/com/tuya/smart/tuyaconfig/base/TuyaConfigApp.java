/*
 * Routes the device-configuration module's navigation actions to activities and reacts to a user
 * event. route first looks the action up in a static table and starts the matching activity with
 * the bundle as extras; any other action goes through a switch, which mostly parses a JSON
 * "wrapper" string into a DeviceTypeBeanWrapper and picks a configuration screen.
 * startDeviceConfig chooses that screen from the type bean's capability, category, first link mode
 * or network method, stores the bean's display data as JSON in preferences, and starts it for
 * result with request code 911. When a user event reports that login is false, the cached device
 * history file for the current language is deleted.
 */
package com.tuya.smart.tuyaconfig.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.FileUtil;
import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.tuya.smart.tuyaconfig.base.activity.DeviceApConfigActivity;
import com.tuya.smart.tuyaconfig.base.activity.DeviceEzConfigActivity;
import com.tuya.smart.tuyaconfig.base.activity.DeviceGatewayChooseActivity;
import com.tuya.smart.tuyaconfig.base.activity.DeviceQRCodeConfigActivity;
import com.tuya.smart.tuyaconfig.base.activity.DeviceQRCodeConfigNewActivity;
import com.tuya.smart.tuyaconfig.base.activity.DeviceScanBindActivity;
import com.tuya.smart.tuyaconfig.base.activity.EzTipActivity;
import com.tuya.smart.tuyaconfig.base.activity.GPRSTipActivity;
import com.tuya.smart.tuyaconfig.base.activity.gateway.AddGWSubDevActivity;
import com.tuya.smart.tuyaconfig.base.activity.gateway.DeviceGWConfigActivity;
import com.tuya.smart.tuyaconfig.base.activity.gateway.DeviceGWSubConfigActivity;
import com.tuya.smart.tuyaconfig.base.activity.gateway.SmartGatewayActivity;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBeanWrapper;
import com.tuya.smart.activator.entrance.activity.ActivatorEntranceActivity;
import com.calverex.stencil.event.EventSender;
import com.syteno.stencil.provider.TuyaGWDetailContentProvider;
import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.stencil.utils.StorageUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.calverex.smart.api.MicroContext;
import unnamed.CommonRequestParams;
import unnamed.DeviceControlBusiness;
import unnamed.JsonParser2;
import unnamed.RouteModuleApp;
import com.calverex.smart.api.service.MicroServiceManager;

public class TuyaConfigApp extends RouteModuleApp {
    /**
     * Actions in this table are launched generically and never reach the switch in route.
     */
    private static final Map<String, Class<? extends Activity>> activityRoutes = new HashMap<>();
    static {
        activityRoutes.put("smart_gateway", SmartGatewayActivity.class);
        activityRoutes.put("device_qrcode_config_new", DeviceQRCodeConfigNewActivity.class);
        activityRoutes.put("gprs_tip", GPRSTipActivity.class);
        activityRoutes.put("ez_tip", EzTipActivity.class);
        activityRoutes.put("device_ez_config", DeviceEzConfigActivity.class);
        activityRoutes.put("device_scan_bind", DeviceScanBindActivity.class);
        activityRoutes.put("presentGatewayCategroy", AddGWSubDevActivity.class);
        activityRoutes.put("device_qc_config", DeviceQRCodeConfigActivity.class);
        activityRoutes.put("device_gw_config", DeviceGWConfigActivity.class);
        activityRoutes.put("device_gw_sub_config", DeviceGWSubConfigActivity.class);
    }

    @Override
    public void route(Context context, String action, Bundle bundle, int requestCode) {
        Class<? extends Activity> cls = activityRoutes.get(action);
        if (cls != null) {
            Intent intent = new Intent(context, cls);
            intent.putExtras(bundle);
            boolean isActivity = context instanceof Activity;
            if (!isActivity) {
                // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is
                // not an Activity, such as the application.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // A result is requested only from an Activity with a positive request code; a code of
            // 0 or a non-Activity context starts the activity plainly.
            if (isActivity && requestCode > 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
            return;
        }
        switch (action) {
            case "config_device":
                Intent intent = new Intent(context, ActivatorEntranceActivity.class);
                intent.putExtra("extra_is_entry", true);
                // The cast needs context to be an Activity here; the extra marks the entrance
                // screen as opened as an entry.
                ActivityUtils.startActivity((Activity) context, intent, 0, false);
                break;
            case "ACTIVITY_DEVICE_FROM_CONFIGEX_GW":
                String wrapperGW = bundle.getString("wrapper");
                startGatewayConfig(context, new JsonParser2().parse(wrapperGW, DeviceTypeBeanWrapper.class));
                break;
            case "ACTIVITY_DEVICE_FROM_CONFIGEX_GW_CHOOSE": {
                // The capability is read from the key "capbility"; Bundle.getLong gives 0 if it is
                // absent.
                long capability = bundle.getLong("capbility");
                startGatewayChoose(context, capability);
                break;
            }
            case "device_nb_iot_config": {
                String deviceToken = bundle.getString("extra_device_nb_config_token");
                // Activation runs asynchronously, so the generic config screen below starts before
                // its result arrives, and either outcome later finishes this activity.
                activateNbIotDevice((Activity) context, deviceToken);
                // continues into the generic device config below
            }
            case "ACTIVITY_DEVICE_FROM_CONFIGEX": {
                String wrapper = bundle.getString("wrapper");
                startDeviceConfig(context, new JsonParser2().parse(wrapper, DeviceTypeBeanWrapper.class));
                break;
            }
            default:
                break;
        }
    }

    public static void startDeviceConfig(Context context, DeviceTypeBeanWrapper deviceTypeBeanWrapper) {
        Intent intent = null;
        // Capability is compared exactly: 4 leads to the GPRS tip screen and 4097 to gateway
        // config, so a value such as 4101 goes on to the category checks.
        if (deviceTypeBeanWrapper.getTypeBean().getCapability() == 4) {
            intent = new Intent(context, GPRSTipActivity.class);
        }else if(deviceTypeBeanWrapper.getTypeBean().getCapability() == 4097) {
            intent = new Intent(context, DeviceGWConfigActivity.class);
        } else if (TextUtils.equals(deviceTypeBeanWrapper.getTypeBean().getCategory(), "sp") || TextUtils.equals(deviceTypeBeanWrapper.getTypeBean().getCategory(), "wf_sp")) {
            List<Integer> linkModes = deviceTypeBeanWrapper.getTypeBean().getLinkModes();
            // With no link modes nothing is started and nothing is stored.
            if (linkModes == null) {
                return;
            }
            // Only the first link mode counts: [1, 2] opens the Ez screen, and a first value other
            // than 1, 2 or 4 returns without starting anything.
            switch (linkModes.get(0)) {
                case 2:
                    intent = new Intent(context, DeviceApConfigActivity.class);
                    break;
                case 1:
                    intent = new Intent(context, DeviceEzConfigActivity.class);
                    break;
                case 4:
                    intent = new Intent(context, DeviceQRCodeConfigActivity.class);
                    break;
                default:
                    return;
            }
            intent.putExtra("extra_gategory", deviceTypeBeanWrapper.getTypeBean().getCategory());
            // For these categories the whole type bean is also stored, under its own key, beside
            // the display JSON stored below.
            PreferencesUtil.set("wrapper_device_type_config_json", JSONObject.toJSONString(deviceTypeBeanWrapper.getTypeBean()));
        } else if(TextUtils.equals(deviceTypeBeanWrapper.getTypeBean().getNetworkMethod(), "ap")){
            intent = new Intent(context,DeviceApConfigActivity.class);
        } else if(TextUtils.equals(deviceTypeBeanWrapper.getTypeBean().getNetworkMethod(), "ez")){
            intent = new Intent(context,DeviceEzConfigActivity.class);
            // Only the "ez" network method sets this flag; the final else also opens the Ez screen
            // but without it.
            intent.putExtra("config_only_support_ez",true);
        } else {
            intent = new Intent(context,DeviceEzConfigActivity.class);
        }

        // Every path that reaches here has assigned an intent, because each branch either sets one
        // or returns.
        if (intent != null) {
            intent.putExtra("intent_data_pid", deviceTypeBeanWrapper.getTypeBean().getPid());
            intent.putExtra("extra_device_type_capability", deviceTypeBeanWrapper.getTypeBean().getCapability());
            intent.putExtra("extra_device_type_category", deviceTypeBeanWrapper.getTypeBean().getCategory());
            PreferencesUtil.set("device_type_config_json", JSONObject.toJSONString(deviceTypeBeanWrapper.getTypeBean().getDisplay()));
            // The calling activity receives the result under request code 911, and context must be
            // an Activity for the cast.
            ActivityUtils.startActivityForResult((Activity) context, intent, 911, 0, false);
        }
    }

    /**
     * Unlike startDeviceConfig, always opens gateway config and sends no pid extra.
     */
    public void startGatewayConfig(Context context, DeviceTypeBeanWrapper deviceTypeBeanWrapper) {
        Intent intent = new Intent(context, DeviceGWConfigActivity.class);
        intent.putExtra("extra_device_type_capability", deviceTypeBeanWrapper.getTypeBean().getCapability());
        intent.putExtra("extra_device_type_category", deviceTypeBeanWrapper.getTypeBean().getCategory());
        PreferencesUtil.set("device_type_config_json", JSONObject.toJSONString(deviceTypeBeanWrapper.getTypeBean().getDisplay()));
        ActivityUtils.startActivityForResult((Activity) context, intent, 911, 0, false);
    }

    public void startGatewayChoose(Context context, long capability) {
        Intent intent = new Intent(context, DeviceGatewayChooseActivity.class);
        intent.putExtra("extra_device_type_capability", capability);
        ActivityUtils.startActivity((Activity) context, intent, 3, false);
    }

    private void activateNbIotDevice(final Activity activity, String deviceToken) {
        // The device is activated into the current home, which is read from the family service
        // found by its class name.
        long homeId = ((AbsFamilyService) MicroServiceManager.getInstance().getService(AbsFamilyService.class.getName())).getCurrentHomeId();
        DeviceControlBusiness controlBusiness = new DeviceControlBusiness();
        controlBusiness.activateNbIotDevice(deviceToken, homeId, CommonRequestParams.getParams(), new Business.ResultListener<DeviceBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, DeviceBean deviceBean, String s) {
                // On failure the activity is simply finished.
                activity.finish();
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, DeviceBean deviceBean, String s) {
                // On success the control panel event is sent with the new device's id and earlier
                // activities are closed before this one finishes.
                EventSender.sendDevControlPanelOpenedEvent(deviceBean.getDevId());
                EventSender.closeBeforeActivity();
                activity.finish();
            }
        });
    }

    @Override
    public void invokeEvent(String action, Bundle extra) {
        // extra must be non-null for this action; a missing "login" key reads as false, so the
        // cache is cleared then as well.
        if (TextUtils.equals(action, "global_user_event") && !extra.getBoolean("login")) {
            clearDeviceHistoryCache();
        }
    }

    private void clearDeviceHistoryCache() {
        String cachePath = getDeviceHistoryCachePath();
        if (cachePath != null && FileUtil.isExists(cachePath)) {
            FileUtil.delete(new File(cachePath));
        }
    }

    private String getDeviceHistoryCachePath() {
        // The file name ends with the current language code, so each language has its own history
        // file and only the current language's file is deleted.
        return StorageUtil.getTuyaDeletableCacheDirectory() + TuyaGWDetailContentProvider.CACHE_DT_PATH + File.separator + "all_device_history_list2" + ThingCommonUtil.getLang(MicroContext.getApplication());
    }
}
