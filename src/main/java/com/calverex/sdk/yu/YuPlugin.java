/*
 * Registered as a component service, this class connects the host SDK's device, user, MQTT and
 * foreground events to one lazily created IYuChannel. That channel subscribes devices, syncs them,
 * and reports their data points and online status. It is built only while YuUserIntentManager
 * reports a Yu product, and it uses the user's sid as its client id; release and logout drop it,
 * so the next call builds a fresh one. init must run in the app's main process and registers a
 * global device listener that forwards local changes over the channel. Once
 * initYuChannelForBusiness sets the business flag, onMeshChanged stops setting up the channel.
 */
package com.calverex.sdk.yu;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.core.AbstractComponentService;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.device.YuMeshStore;
import com.calverex.sdk.device.YuMqttChannel;
import com.calverex.sdk.device.YuStateBusiness;
import com.calverex.sdk.device.YuUserIntentManager;
import com.calverex.sdk.yu.api.IYuChannel;
import com.calverex.sdk.yu.api.IYuNodeQueryListener;
import com.calverex.sdk.yu.api.IYuPlugin;
import com.calverex.sdk.yu.bean.SpaceInfo;
import com.calverex.smart.android.base.FenriRaSdk;
import com.calverex.smart.android.base.event.NetWorkStatusEvent;
import com.calverex.smart.android.base.event.NetWorkStatusEventModel;
import com.calverex.smart.android.base.utils.ProcessUtils;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.event.ForeGroundStatusEvent;
import com.calverex.smart.android.device.event.ForeGroundStatusModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.api.IBaseUser;
import com.calverex.smart.components.annotation.ThingComponentsService;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.api.IThingMqttPlugin;
import com.calverex.smart.interior.api.IThingUserListenerPlugin;
import com.calverex.smart.interior.callback.ILoginSuccessListener;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.interior.mqtt.IMqttServerStatusCallback;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.sdk.api.IDevExtendListener;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.SigMeshBean;

import java.util.Map;
import java.util.Set;

@ThingComponentsService
@Keep
public class YuPlugin extends AbstractComponentService implements IYuPlugin, ForeGroundStatusEvent, NetWorkStatusEvent {
    private final String TAG = "Yu_J_Plugin";

    /**
     * The one shared channel. It is created on demand by getMqttChannel and set back to null only
     * by releaseMqttOnly.
     */
    private IYuChannel mqtt;

    /**
     * The cached sid of the current user. It stays null while no IBaseUser service is available,
     * and it is cleared on logout so the next channel takes the next user's sid.
     */
    private String clientId;

    /**
     * Built once in init and reused, so repeated init calls register the same listener object.
     */
    private IDevListener devListener;

    /**
     * Elapsed realtime of the last foreground resync. Because it starts at construction, the first
     * foreground resync can happen only 30 seconds after the plugin is built.
     */
    private volatile long lastResetTimestamp;

    public YuPlugin() {
        lastResetTimestamp = SystemClock.elapsedRealtime();
    }

    @Override
    public IYuChannel getMqttChannel() {
        // Returns null whenever no Yu product is known, even if a channel was built earlier, so
        // every caller checks for null.
        if (!YuUserIntentManager.INSTANCE.hasYuProduct()) {
            L.i(TAG, "no yu product, do not start yu channel.");
            return null;
        }

        if (mqtt == null) {
            // The channel keeps the client id it was built with; a new sid reaches a channel only
            // after release has set mqtt back to null.
            mqtt = new YuMqttChannel(getClientId());
        }
        return mqtt;
    }

    /**
     * Looks up the sid lazily and caches it. When the user service is missing it returns null, and
     * the lookup runs again on the next call.
     */
    private String getClientId() {
        if (clientId == null) {
            IBaseUser iBaseUser = PluginManager.service(IBaseUser.class);
            if (iBaseUser != null) {
                clientId = iBaseUser.getSid();
            }
        }
        return clientId;
    }

    public static IThingDevicePlugin getDevicePlugin() {
        return PluginManager.service(IThingDevicePlugin.class);
    }

    /**
     * Serializes a device's cached data points from the list cache as JSON, e.g. a map {"1": true}
     * becomes {"1":true}. Returns null when the device or its data points are not cached.
     */
    public static String getDps(String devId) {
        DeviceRespBean bean = getDevicePlugin().getDevListCacheManager().getDevRespBean(devId);
        if (bean != null) {
            Map<String, Object> dps = bean.getDps();
            if (dps != null) {
                return JSON.toJSONString(dps);
            }
        }
        return null;
    }

    /**
     * Records the mesh and its devices in YuMeshStore, then subscribes once for all of them. The
     * set passed in is modified by this method.
     */
    private void initYuChannel(SigMeshBean meshBean, Set<String> devIds) {
        IYuChannel iYuChannel = getMqttChannel();
        if (iYuChannel != null) {
            YuMeshStore store = YuMeshStore.INSTANCE;
            store.putMesh(meshBean.getMeshId(), meshBean);
            store.putMeshDevices(devIds, meshBean.getMeshId());
            // Added after putMeshDevices, so the store maps only real devices to the mesh while
            // the subscription still includes the mesh id itself.
            devIds.add(meshBean.getMeshId());
            iYuChannel.subscribe(meshBean.getMeshId(), devIds);
        }
    }

    /**
     * Whether the BLE plugin sees the device as locally online; without the BLE service the device
     * counts as offline.
     */
    public static boolean isBleOnline(String devId) {
        IThingBlePlugin iThingBlePlugin = PluginManager.service(IThingBlePlugin.class);
        if (iThingBlePlugin != null) {
            return iThingBlePlugin.getThingBleManager().isBleLocalOnline(devId);
        }
        return false;
    }

    /**
     * Direct reachability is decided by BLE local status alone. The device listener uses it to
     * decide whether to report and how to track local devices.
     */
    public static boolean isDirectOnline(String devId) {
        return isBleOnline(devId);
    }


    @Override
    public boolean isYuOnline(String devId) {
        // Reads the field rather than calling getMqttChannel, so this query never creates a
        // channel, and a missing channel means offline. The local copy keeps one reference for
        // both the check and the call.
        IYuChannel channel = mqtt;
        return channel != null && channel.isYuOnline(devId);
    }

    @Override
    public void syncYu() {
        L.i(TAG, "syncYu");
        IYuChannel iYuChannel = getMqttChannel();
        if (iYuChannel != null) {
            iYuChannel.subscribeAndSync();
        }
    }

    @Override
    public void syncYuDevice(String devId) {
        L.i(TAG, "syncDevice: " + devId);
        IYuChannel iYuChannel = getMqttChannel();
        if (iYuChannel != null) {
            // Subscribing is skipped for devices already subscribed, so repeated calls only
            // resync.
            if (!iYuChannel.isSubscribed(devId)) {
                iYuChannel.subscribe(devId);
            }
            iYuChannel.sync(devId);
        }
    }

    @Override
    public void queryOtherNodes(String devId, IYuNodeQueryListener listener) {
        L.i(TAG, "queryOtherNodes");
        IYuChannel iYuChannel = getMqttChannel();
        if (iYuChannel != null) {
            iYuChannel.queryOtherNodes(devId, listener);
        }
    }

    @Override
    public void changeMesh() {
        L.i(TAG, "changeMesh");
    }

    @Override
    public void initYuChannelForBusiness(SpaceInfo spaceInfo) {
        // Returning here leaves the business flag unset, so a later onMeshChanged still takes the
        // non-business path.
        if (spaceInfo == null || spaceInfo.getDevIds().isEmpty()) {
            L.i(TAG, "initChannel: no mesh or devIds");
            return;
        }
        // Setting the business flag makes onMeshChanged ignore later mesh events, leaving channel
        // setup to this path.
        enableBusiness();
        globalEnable(true);
        registerMqttConnectCallback();
        // The query is asynchronous; the channel is set up only when at least one supported device
        // comes back.
        YuUserIntentManager.INSTANCE.querySupportDevices(new YuUserIntentManager.SupportDeviceCallback() {
            @Override
            public void onSupportDevices(@NonNull Set<String> supportDevices) {
                if (supportDevices.isEmpty()) {
                    L.i(TAG, "onMeshChanged: no support device");
                    return;
                }
                L.i(TAG, "onMeshChanged: support " + supportDevices);
                initYuChannel(spaceInfo.getMeshBean(), supportDevices);
            }
        });
    }

    private final IMqttServerStatusCallback mqttServerStatusCallback = new IMqttServerStatusCallback() {
        @Override
        public void onConnectSuccess() {
            L.i(TAG, "mqtt onConnectSuccess");
            // Any exception is caught here, including the case where getMqttChannel returns null
            // because no Yu product is known.
            try {
                getMqttChannel().subscribeAndSync();
            } catch (Exception e) {
            }
        }

        @Override
        public void onConnectError(String s, String s1) {
            L.w(TAG, "mqtt connect error: " + s + "," + s1);
            // The channel is released but the field keeps it, unlike releaseMqttOnly, so later
            // getMqttChannel calls return this same instance.
            if (getMqttChannel() != null) {
                getMqttChannel().release();
            }
        }
    };

    @Override
    public void dependencies() {
        // No dependencies
    }

    @Override
    public void enableBusiness() {
        YuUserIntentManager.INSTANCE.setBusinessEnabled(true);
    }


    /**
     * The Application argument is ignored; init reads the application from ThingBaseSdk instead.
     */
    @Override
    public void init(Application application) {
        init();
    }

    @Override
    public boolean isReady() {
        // Reports ready whether or not init has completed.
        return true;
    }

    @Override
    public void onEvent(NetWorkStatusEventModel netWorkStatusEvent) {
        if (L.getLogStatus()) {
            String log = "OnNetChange: " + netWorkStatusEvent.isAvailable();
        }
    }

    @Override
    public void onMeshChanged(SigMeshBean bean) {
        YuUserIntentManager userIntentManager = YuUserIntentManager.INSTANCE;
        // Once initYuChannelForBusiness has set the business flag, mesh events are ignored here; a
        // null bean is also ignored.
        if (userIntentManager.isBusinessEnabled()) {
            L.i(TAG, "business flag is true, do not init channel.");
            return;
        }
        if (bean != null) {
            registerMqttConnectCallback();
            // The same supported-device query as the business path, but using the mesh bean from
            // the event.
            userIntentManager.querySupportDevices(new YuUserIntentManager.SupportDeviceCallback() {
                @Override
                public void onSupportDevices(@NonNull Set<String> supportDevices) {
                    if (supportDevices.isEmpty()) {
                        L.i(TAG, "onMeshChanged: no support device");
                        return;
                    }
                    L.i(TAG, "onMeshChanged: support " + supportDevices);
                    initYuChannel(bean, supportDevices);
                }
            });
        }
    }

    @Override
    public void onEvent(ForeGroundStatusModel event) {
        if (L.getLogStatus()) {
            String log = "OnForeGroundChange: " + event.isForeground();
        }
        // Only a move to the foreground triggers work; going to the background does nothing.
        if (event.isForeground()) {
            // resync at most once every 30 seconds
            long duration = SystemClock.elapsedRealtime() - lastResetTimestamp;
            // Example: foregrounded 12 s after the last reset, duration is 12000, which is below
            // 30000, so it returns without touching the timestamp. At 45 s it resets the timestamp
            // and resyncs.
            if (duration < 30L * 1000L) {
                return;
            }
            // The timestamp is updated before the channel check, so the 30-second window restarts
            // even when no channel exists.
            lastResetTimestamp = SystemClock.elapsedRealtime();
            IYuChannel iYuChannel = getMqttChannel();
            if (iYuChannel != null) {
                iYuChannel.subscribeAndSync();
            }
        }
    }

    /**
     * On each successful login the MQTT status callback is registered through
     * registerMqttConnectCallback.
     */
    private final ILoginSuccessListener loginSuccessCallback = new ILoginSuccessListener() {
        @Override
        public void loginSuccess() {
            registerMqttConnectCallback();
        }
    };

    /**
     * Registers the same callback object each time it is called: from init, login, business setup
     * and mesh changes. Without the MQTT plugin it does nothing.
     */
    private void registerMqttConnectCallback() {
        IThingMqttPlugin iThingMqttPlugin = PluginManager.service(IThingMqttPlugin.class);
        if (iThingMqttPlugin != null) {
            iThingMqttPlugin.getMqttServerInstance().registerMqttCallback(mqttServerStatusCallback);
        }
    }

    /**
     * Synchronized together with release, so concurrent release calls release a given channel only
     * once. Afterwards the next getMqttChannel builds a new channel.
     */
    private synchronized void releaseMqttOnly() {
        L.i(TAG, "to release mqtt ");
        if (mqtt != null) {
            mqtt.release();
            mqtt = null;
        }
    }

    @Override
    public synchronized void release() {
        L.i(TAG, "to stop ");
        releaseMqttOnly();
    }

    @Override
    public void globalEnable(boolean enable) {
        YuUserIntentManager.INSTANCE.setGlobalEnabled(enable);
    }

    @Override
    public void init() {
        L.i(TAG, "init func");
        Context context = ThingBaseSdk.getApplication();
        // Returning here leaves no listeners registered; init has to run again once the
        // application is available.
        if (context == null) {
            L.i(TAG, "app not ready");
            return;
        }
        String currentProcessName = ProcessUtils.getProcessName(context);
        // Listener and event bus registration happen only in the process named after the package,
        // so the app's other processes skip all of it.
        if (currentProcessName == null || !TextUtils.equals(currentProcessName, context.getPackageName())) {
            L.i(TAG, "process not match " + currentProcessName + "," + context.getPackageName());
            return;
        }
        IThingUserListenerPlugin iThingUserListenerPlugin = PluginManager.service(IThingUserListenerPlugin.class);
        if (iThingUserListenerPlugin != null) {
            // Logging out releases the channel and clears the cached clientId so that the next
            // user gets a new one with their own sid.
            iThingUserListenerPlugin.registerLogoutListener(() -> {
                clientId = null;
                release();
            });
            iThingUserListenerPlugin.registerLoginSuccessListener(loginSuccessCallback);
        }

        registerMqttConnectCallback();
        if (devListener == null) {
            // Every callback reads the channel through getMqtt and never creates one, so events
            // that arrive while no channel exists are dropped.
            devListener = new IDevExtendListener() {
                @Override
                public void onAdded(String devId) {
                    if (TextUtils.isEmpty(devId)) {
                        return;
                    }
                    L.i(TAG, "onAdded: " + devId);
                    YuUserIntentManager userIntentManager = YuUserIntentManager.INSTANCE;
                    YuMeshStore store = YuMeshStore.INSTANCE;
                    // The device is stored before the lookups below, so the mesh store knows it
                    // even when its product data is missing.
                    store.addDevice(devId);
                    DeviceRespBean deviceRespBean = userIntentManager.getDeviceRespBean(devId);
                    if (deviceRespBean == null) {
                        L.i(TAG, "onAdded: deviceRespBean is null for " + devId);
                        return;
                    }
                    ProductBean productBean = userIntentManager.getProductBean(deviceRespBean.getProductId(), deviceRespBean.getProductVer());
                    if (productBean == null) {
                        L.i(TAG, "onAdded: productBean is null for " + devId);
                        return;
                    }
                    // isYuEnabled is checked only after queryProduct succeeds. On error the device
                    // stays in the store but is not subscribed.
                    userIntentManager.queryProduct(productBean, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            L.w(TAG, "onAdded: queryProduct error for " + devId + ", " + code + ", " + error);
                        }

                        @Override
                        public void onSuccess() {
                            if (YuUserIntentManager.INSTANCE.isYuEnabled(devId)) {
                                L.i(TAG, "onAdded: device enabled for yu " + devId);
                                IYuChannel iYuChannel = getMqtt();
                                if (iYuChannel != null) {
                                    iYuChannel.subscribe(devId);
                                }
                            } else {
                                L.i(TAG, "onAdded: device not enabled for yu " + devId);
                            }
                        }
                    });
                }

                @Override
                public void onRemoved(String devId) {
                    if (TextUtils.isEmpty(devId)) {
                        return;
                    }
                    YuMeshStore.INSTANCE.removeDevice(devId);
                    // A removed device that was enabled is reported offline on the channel, with
                    // no data points.
                    if (YuUserIntentManager.INSTANCE.isYuEnabled(devId)) {
                        IYuChannel iYuChannel = getMqtt();
                        if (iYuChannel != null) {
                            iYuChannel.onlineStatusChanged(devId, false, null);
                        }
                    }
                }

                @Override
                public void onDpUpdate(String devId, String dpStr, @Nullable Map<String, Long> dpTime, int from) {
                    if (TextUtils.isEmpty(devId)) {
                        return;
                    }
                    if (!YuUserIntentManager.INSTANCE.isYuEnabled(devId)) {
                        return;
                    }
                    // Only updates whose from value is 1 are reported; the log text calls all
                    // other sources not local.
                    if (from != 1) {
                        String log = "from = " + from + ", not from local, do not report the dps.";
                        return;
                    }
                    IYuChannel iYuChannel = getMqtt();
                    if (iYuChannel == null) {
                        return;
                    }
                    if (!YuUserIntentManager.INSTANCE.isYuEnabled(devId)) {
                        return;
                    }
                    // An update that passes the checks above is still not reported while the
                    // device has no BLE link.
                    if (!isDirectOnline(devId)) {
                        return;
                    }
                    L.i(TAG, "report dps over yu channel:" + devId + " dps:" + dpStr);
                    iYuChannel.reportDps(devId, dpStr, dpTime);
                }

                @Override
                public void onStatusChanged(String devId, boolean online, int from) {
                    if (TextUtils.isEmpty(devId)) {
                        return;
                    }
                    if (!YuUserIntentManager.INSTANCE.isYuEnabled(devId)) {
                        return;
                    }
                    String log = "onStatusChanged: " + devId + " " + online + " " + from;
                    IYuChannel iYuChannel = getMqtt();
                    if (iYuChannel == null) {
                        return;
                    }
                    // For from 1, going online first calls offlineYuAndAddLocalDevice and then
                    // reports the device online with its cached data points. Going offline reports
                    // offline without data points.
                    if (from == 1) {
                        if (online) {
                            iYuChannel.offlineYuAndAddLocalDevice(devId);
                            getMqtt().onlineStatusChanged(devId, true, getDps(devId));
                        } else {
                            iYuChannel.onlineStatusChanged(devId, false, null);
                        }
                        return;
                    }
                    // For other sources the BLE link decides. Without it the local entry is
                    // removed; with it, a device not yet local online is added and reported
                    // online, so repeat events for an already local device change nothing.
                    if (!isDirectOnline(devId)) {
                        getMqtt().removeLocal(devId);
                    } else if (!getMqtt().isLocalOnline(devId)) {
                        getMqtt().offlineYuAndAddLocalDevice(devId);
                        getMqtt().onlineStatusChanged(devId, true, getDps(devId));
                    }
                }
            };
        }
        // Registers the device listener, then puts this object on the event bus that delivers the
        // foreground and network onEvent calls.
        PluginManager.service(IThingDevicePlugin.class).getEventCenter().registerGlobalDevListener(devListener);
        FenriRaSdk.getEventBus().register(this);
        L.i(TAG, "init success");
    }

    @Override
    public void setEnabledPid(String busPids) {
        String log = "setEnabledPid: " + busPids;
        // Stores the product id list in YuUserIntentManager, passing the string through unchanged.
        YuUserIntentManager.INSTANCE.setEnabledPid(busPids);
    }

    @Override
    public void saveYuDeviceState(String devId, int state, IResultCallback callback) {
        L.i(TAG, "saveYuDeviceState: " + devId);
        // Only user intent devices may have their state saved. Others fail at once with
        // CAN_NOT_SAVE_STATE and make no network call.
        if (!YuUserIntentManager.INSTANCE.isUserIntentDevice(devId)) {
            L.i(TAG, "saveYuDeviceState: not user intent device.");
            // The callback may be null here, as in the network result paths below.
            if (callback != null) {
                callback.onError("CAN_NOT_SAVE_STATE", "this product can't set Yu state.");
            }
            return;
        }
        new YuStateBusiness().saveYuDeviceState(devId, state, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean apiResult, String apiVersion) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean apiResult, String apiVersion) {
                // Yu state is sent on the channel only after the saved state has been
                // acknowledged.
                if (callback != null) {
                    callback.onSuccess();
                }
                // Uses the existing channel only, so without one the state is saved on the server
                // but not sent.
                IYuChannel iYuChannel = getMqtt();
                if (iYuChannel != null) {
                    iYuChannel.sendYuState(devId, state);
                }
            }
        });
    }

    /**
     * Plain field read used by the listener callbacks. Unlike getMqttChannel, it neither checks
     * for a Yu product nor creates a channel.
     */
    private IYuChannel getMqtt() {
        return mqtt;
    }
}
