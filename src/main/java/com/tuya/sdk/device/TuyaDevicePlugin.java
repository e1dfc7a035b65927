/*
 * Plugin that serves device-side objects: device list, data and operation managers, groups,
 * gateways, Wi-Fi switch and backup managers, transfers and the MQTT channel. Shared services come
 * from provider getInstance() calls, and per-ID objects such as groups and gateways are built new
 * on each call. Timer, OTA, cache and home-data getters forward to other plugins found through
 * PluginManager and return null when that plugin is not registered. init(Application) ties the
 * device list manager to the user session: login starts its server and hardware services, and
 * logout or account cancellation calls onDestroy to release it.
 */
package com.tuya.sdk.device;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.calverex.sdk.core.AbstractComponentService;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.device.DevModel;
import com.calverex.sdk.device.ThingDevice;
import com.tuya.sdk.device.presenter.TuyaDataCacheManager;
import com.tuya.sdk.device.presenter.TuyaGroupManager;
import com.tuya.sdk.device.presenter.TuyaWifiGroup;
import com.tuya.sdk.device.presenter.TuyaZigbeeGroup;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.NotificationHelper;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.mqtt.IThingMqttChannel;
import com.tuya.smart.home.sdk.api.IDevModel;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.tuya.smart.home.sdk.api.ITuyaServer;
import com.tuya.smart.home.sdk.callback.ITuyaSingleTransfer;
import com.tuya.smart.home.sdk.callback.ITuyaVoiceTransfer;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.interior.api.IThingMqttPlugin;
import com.tuya.smart.interior.api.ITuyaTimerPlugin;
import com.calverex.smart.interior.api.IThingUserListenerPlugin;
import com.calverex.smart.interior.callback.ICancelAccountListener;
import com.calverex.smart.interior.callback.ILoginSuccessListener;
import com.calverex.smart.interior.callback.ILogoutSuccessListener;
import com.tuya.smart.interior.device.IDevCloudControl;
import com.calverex.smart.interior.device.IThingDevListCacheManager;
import com.tuya.smart.interior.device.ITuyaDeviceDataCacheManager;
import com.tuya.smart.interior.device.ITuyaDeviceOperate;
import com.tuya.smart.interior.device.ITuyaDpsUpdateManager;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingDeviceDataManager;
import com.calverex.smart.sdk.api.IThingDeviceListManager;
import com.calverex.smart.sdk.api.IThingGateway;
import com.calverex.smart.sdk.api.IThingGroup;
import com.tuya.smart.sdk.api.ITuyaOTAService;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.sdk.api.ITuyaOtaPlugin;
import com.tuya.smart.sdk.api.ITuyaOtaServicePlugin;
import com.tuya.smart.sdk.api.ISyteNoRequest;
import com.tuya.smart.sdk.api.ISyteNoTimer;
import com.tuya.smart.sdk.api.ITuyaTimer;
import com.tuya.smart.sdk.api.ITuyaWifiGroup;
import com.tuya.smart.sdk.api.ITuyaZigbeeGroup;
import com.calverex.smart.sdk.api.cache.ISmartCacheManager;
import com.calverex.smart.sdk.api.cache.IThingCachePlugin;
import com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiBackup;
import com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiSwitch;

@Keep
public class TuyaDevicePlugin extends AbstractComponentService implements ITuyaDevicePlugin {
    /**
     * The services returned by dependsOn are ignored here; the calls only declare the
     * user-listener and MQTT plugins as requirements.
     */
    @Override
    public void dependencies() {
        dependsOn(IThingUserListenerPlugin.class);
        dependsOn(IThingMqttPlugin.class);
    }


    @Override
    public ITuyaTimer getTimerManagerInstance() {
        // The timer plugin is optional, so a missing plugin gives null instead of an exception.
        ITuyaTimerPlugin timerInstance = PluginManager.service(ITuyaTimerPlugin.class);
        if (timerInstance != null) {
            return timerInstance.getInstance();
        }
        return null;
    }

    @Override
    public ISyteNoTimer getTuyaTimerManagerInstance() {
        // Same lookup as getTimerManagerInstance, but returns the plugin's other timer interface.
        ITuyaTimerPlugin timerInstance = PluginManager.service(ITuyaTimerPlugin.class);
        if (timerInstance != null) {
            return timerInstance.getSyteNoTimer();
        }
        return null;
    }

    @Override
    public IThingMqttChannel getMqttChannelInstance() {
        return MqttChannelProvider.getInstance();
    }

    @Override
    public IDevModel getDevModel(Context context, String devId) {
        // A new model is created per call, bound to the given context and device ID.
        return new DevModel(context, devId);
    }

    @Override
    public IThingDeviceDataManager getTuyaDeviceDataInstance() {
        return DeviceDataManagerProvider.getInstance();
    }

    @Override
    public IThingDeviceListManager getSyteNoDeviceInstance() {
        // This device list manager is the same one started on login and released by onDestroy.
        return DeviceListManagerProvider.getInstance();
    }

    @Override
    public ITuyaDeviceOperate getDeviceOperate() {
        return DeviceOperateProvider.getInstance();
    }

    /**
     * Calls getInstance and drops the result, so its only effect is whatever obtaining the
     * provider does.
     */
    public void init() {
        DeviceListManagerProvider.getInstance();
    }

    /**
     * The Application argument is not used; all work is registering session listeners.
     */
    @Override
    public void init(Application application) {
        IThingUserListenerPlugin userListenerPlugin = PluginManager.service(IThingUserListenerPlugin.class);
        // Without the user-listener plugin nothing is registered, so login never starts the device
        // services and logout never calls onDestroy.
        if (userListenerPlugin == null) {
            return;
        }
        userListenerPlugin.registerLogoutListener(new ILogoutSuccessListener() {
            @Override
            public void logoutSuccess() {
                // Logout releases the device list manager through the same path as account
                // cancellation.
                onDestroy();
            }
        });
        userListenerPlugin.registerLoginSuccessListener(new ILoginSuccessListener() {
            @Override
            public void loginSuccess() {
                // Server service is started before hardware service, both on the device list
                // manager obtained fresh from the getter each time.
                getSyteNoDeviceInstance().startServerService();
                getSyteNoDeviceInstance().startHardwareService();
            }
        });
        userListenerPlugin.registerCancelAccountListener(new ICancelAccountListener() {
            @Override
            public void onCancelAccountSuccess() {
                // Account cancellation is treated like logout.
                onDestroy();
            }
        });
    }


    @Override
    public void onDestroy() {
        // Releases the device list manager; reached from the logout and account-cancellation
        // listeners and by any direct caller.
        DeviceListManagerProvider.getInstance().onDestroy();
    }

    @Override
    @Deprecated
    public IThingHomeDataManager getDataInstance() {
        // The warning is printed only while logging is enabled; the call still goes through either
        // way.
        if (L.getLogStatus()) {
            L.e("TuyaDevicePlugin", "API WARNING: use ITuyaHomePlugin#getDataInstance instead ITuyaDevicePlugin#getDataInstance");
        }
        // Delegates to the home plugin and returns null when it is not registered.
        IThingHomePlugin homePlugin = PluginManager.service(IThingHomePlugin.class);
        if (homePlugin != null) {
            return homePlugin.getDataInstance();
        }
        return null;
    }

    public ITuyaOTAService newOTAServiceInstance(String devId) {
        // Forwards to the OTA service plugin; null when that plugin is absent.
        ITuyaOtaServicePlugin otaServicePlugin = PluginManager.service(ITuyaOtaServicePlugin.class);
        if (otaServicePlugin != null) {
            return otaServicePlugin.newOTAServiceInstance(devId);
        }
        return null;
    }

    @Override
    public ISyteNoRequest getRequestInstance() {
        return RequestProvider.getInstance();
    }

    @Override
    public ITuyaServer getServerInstance() {
        return ServerProvider.getInstance();
    }

    public String getProductKey(String devId, String uuid) {
        // Static lookup keyed by both device ID and uuid.
        return ProductKeyProvider.getProductKey(devId, uuid);
    }

    @Override
    public IThingGroup newGroupInstance(long groupId) {
        // A new group manager per call, the same class that the group plugin's newGroupInstance
        // returns.
        return new TuyaGroupManager(groupId);
    }

    @Override
    public IDevCloudControl newDevCloudControlInstance() {
        return new DevCloudControl();
    }

    @Override
    public IThingDevice newDeviceInstance(String devId) {
        // Goes through DeviceProvider instead of a constructor, unlike newWiFiDeviceInstance.
        return DeviceProvider.getDevice(devId);
    }

    @Override
    public ITuyaDeviceDataCacheManager newTuyaDeviceDataCacheManager() {
        return new TuyaDataCacheManager();
    }

    @Override
    public IThingDevListCacheManager getDevListCacheManager() {
        return DevListCacheManagerProvider.getInstance();
    }

    public ISmartCacheManager getSmartCacheManager() {
        // The cache plugin is optional; without it this returns null.
        IThingCachePlugin tuyaCachePlugin = PluginManager.service(IThingCachePlugin.class);
        if (tuyaCachePlugin != null) {
            return tuyaCachePlugin.getCacheManager();
        }
        return null;
    }

    @Override
    public IThingGateway newGatewayInstance(String gwId) {
        // A new gateway object per call for the given gateway ID.
        return new Gateway(gwId);
    }

    @Override
    public ITuyaSingleTransfer getTransferInstance() {
        return SingleTransferProvider.getInstance();
    }

    @Override
    public ITuyaWifiSwitch getWifiSwitchManager(String gwId) {
        // Built per call for the given gateway ID; the backup manager below is keyed by device ID
        // instead.
        return new WifiSwitchManager(gwId);
    }

    @Override
    public ITuyaWifiBackup getWifiBackupManager(String devId) {
        return new WifiBackupManager(devId);
    }

    @Override
    public ITuyaZigbeeGroup newZigbeeGroupInstance(long groupId) {
        // This overload binds the group to an existing group ID; the no-argument overload builds
        // one without an ID.
        return new TuyaZigbeeGroup(groupId);
    }

    @Override
    public ITuyaZigbeeGroup newZigbeeGroupInstance() {
        return new TuyaZigbeeGroup();
    }

    @Override
    public ITuyaWifiGroup newWifiGroupInstance(long groupId) {
        // Same pairing as the Zigbee overloads: with or without a group ID.
        return new TuyaWifiGroup(groupId);
    }

    @Override
    public ITuyaWifiGroup newWifiGroupInstance() {
        return new TuyaWifiGroup();
    }

    @Override
    public ITuyaDpsUpdateManager getDpsUpdateManager() {
        return DpsUpdateManagerProvider.getInstance();
    }

    @Override
    @Deprecated
    public ITuyaOta newOTAInstance(String devId) {
        // Deprecated path forwarding to the OTA plugin by device ID; null when the plugin is
        // absent.
        ITuyaOtaPlugin otaPlugin = PluginManager.service(ITuyaOtaPlugin.class);
        if (otaPlugin != null) {
            return otaPlugin.newOTAInstance(devId);
        }
        return null;
    }

    @Override
    public ITuyaVoiceTransfer getVoiceTransferInstance() {
        return VoiceTransferProvider.getInstance();
    }

    @Override
    @Deprecated
    public ITuyaOta newOTAInstance(String uuid, String productKey, String pv) {
        // Deprecated overload that identifies the target by uuid, product key and pv instead of
        // device ID.
        ITuyaOtaPlugin otaPlugin = PluginManager.service(ITuyaOtaPlugin.class);
        if (otaPlugin != null) {
            return otaPlugin.newOTAInstance(uuid, productKey, pv);
        }
        return null;
    }

    @Override
    public IThingDevice newWiFiDeviceInstance(String devId) {
        // Always a fresh device, unlike newDeviceInstance.
        return new ThingDevice(devId);
    }

    /** Notification shown while the service is running; null below API 23. */
    @Override
    public Notification getServiceNotifaction() {
        // Build.VERSION_CODES.M is API 23, the cutoff in the comment above.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // Starts as null so that a failed resource lookup falls through to the default channel
            // name.
            String channelName = null;
            try {
                // The channel name string is found by resource name at run time; any exception,
                // for example when the resource is missing, is swallowed and channelName stays
                // null.
                int stringId = NotificationHelper.getStringId(ThingBaseSdk.getApplication(),"push_channel_default");
                channelName = ThingBaseSdk.getApplication().getString(stringId);
            } catch (Exception e) {
            }


            // The channel ID is fixed to "service". An empty or null channel name becomes
            // "default_channel", and the icon uses "ic_launcher" with the system default app icon
            // as the other argument. setAutoCancel(false) keeps the notification up when tapped.
            // Title and text are looked up by resource name with a third argument built from the
            // app name: for an app named Lamp, the title argument is "Lamp is running".
            Notification no = new NotificationHelper.Builder(ThingSdk.getApplication())
                    .setChannelId("service")
                    .setChannelName(TextUtils.isEmpty(channelName)?"default_channel":channelName)
                    .setSmallIconRes(
                            ThingUtil.getDrawableResId(ThingSdk.getApplication(), "ic_launcher",
                                    android.R.drawable.sym_def_app_icon))
                    .setAutoCancel(false)
                    .setTitle(ThingUtil.getString(ThingSdk.getApplication(),
                            "service_running_tips_title",
                            ThingUtil.getApplicationName(ThingSdk.getApplication()) + " is running"))
                    .setText(ThingUtil.getString(ThingSdk.getApplication(),
                            "service_running_tips_content",
                            ThingUtil.getApplicationName(ThingSdk.getApplication())))
                    .build();

            return no;
        }
        else{
           return null;
        }
    }


}
