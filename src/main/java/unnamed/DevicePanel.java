/*
 * Wraps either one device or one group, chosen at construction by whether config.groupId is -1,
 * and serves the calls of the panel module. A single DeviceMonitor is registered on that device or
 * group; it turns SDK callbacks into named events sent to JavaScript through the React context
 * given by setReactContext. registerGateway adds further device instances whose sub-device events
 * also go out through that context. Commands and reads branch on whether device or group is
 * non-null, with groups rejecting reads and properties. onDestroy unregisters and destroys every
 * instance this object created.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IGroupListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingGroup;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.rnplugin.tyrctpanelmanager.IGotoAlarm;
import com.tuya.smart.rnplugin.tyrctpanelmanager.view.IDeviceChangeCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A device's (or a group's) panel as the RN panel module works it: it sends the panel's commands
 * (data points, as JSON of dp id to value) through the device SDK, reads its data points and
 * properties, tells JavaScript of the device's changes (dpDataChange, deviceStateChange,
 * deviceChanged, subDevDpDataChange of a registered gateway) and opens the panel's pages (timers,
 * panel more).
 */
public class DevicePanel implements IGotoAlarm {
    /**
     * This config supplies deviceId and groupId. A groupId of -1 means a device panel; any other
     * value means a group panel.
     */
    private final PanelConfigBuilder config;
    private final Activity activity;
    /**
     * Exactly one of device and group is non-null, fixed in the constructor. Every command method
     * below branches on which one it is.
     */
    private final IThingDevice device;
    private final IThingGroup group;
    /**
     * One monitor implements both listener interfaces, so the same object is registered whichever
     * kind is wrapped.
     */
    private final DeviceMonitor monitor = new DeviceMonitor();
    /**
     * Holds the gateway instances made by registerGateway, kept so that onDestroy can unregister
     * and destroy them.
     */
    private final List<IThingDevice> gateways = new ArrayList<>();
    /**
     * Every JavaScript event is sent to this context. It is null until setReactContext is called,
     * and events raised earlier pass null to sendEvent.
     */
    private ReactApplicationContext reactContext;

    DevicePanel(PanelConfigBuilder config, Activity activity) {
        this.config = config;
        this.activity = activity;
        // A group id other than -1 takes precedence even when a device id is also set. For
        // example, groupId 12 with deviceId "abc" builds a group panel.
        if (config.groupId != -1) {
            group = ThingHomeSdk.newGroupInstance(config.groupId);
            device = null;
            group.registerGroupListener(monitor);
        } else {
            group = null;
            device = ThingHomeSdk.newDeviceInstance(config.deviceId);
            device.registerDevListener(monitor);
        }
    }

    /** Relays the panel's device changes to JavaScript and to the change callback. */
    public class DeviceMonitor implements IDevListener, IGroupListener {
        /**
         * This callback is optional and receives raw dp strings. Only changed() calls it, so
         * state, removal and info events never reach it.
         */
        private IDeviceChangeCallback callback;

        public void setDeviceChangeCallback(IDeviceChangeCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onDpUpdate(String devId, String dpStr) {
            changed("dpDataChange", devId, dpStr);
        }

        @Override
        public void onRemoved(String devId) {
            // A removal is sent as deviceChanged carrying only the id, the same event and shape
            // that info updates use.
            WritableMap map = JsonBridgeUtils.fromMap(single("devId", devId));
            JsonBridgeUtils.sendEvent(reactContext, "deviceChanged", map);
        }

        @Override
        public void onStatusChanged(String devId, boolean online) {
            Map<String, Object> state = single("devId", devId);
            // The online state goes out as deviceStateChange. onNetworkStatusChanged below sends
            // its flag under deviceLocalStateChange with the same keys.
            state.put("state", online);
            JsonBridgeUtils.sendEvent(reactContext, "deviceStateChange", JsonBridgeUtils.fromMap(state));
        }

        @Override
        public void onNetworkStatusChanged(String devId, boolean status) {
            Map<String, Object> state = single("devId", devId);
            state.put("state", status);
            JsonBridgeUtils.sendEvent(reactContext, "deviceLocalStateChange", JsonBridgeUtils.fromMap(state));
        }

        @Override
        public void onDevInfoUpdate(String devId) {
            JsonBridgeUtils.sendEvent(reactContext, "deviceChanged", JsonBridgeUtils.fromMap(single("devId", devId)));
        }

        @Override
        public void onGroupRemoved(long groupId) {
            // Group events carry a groupId key holding the numeric id instead of devId.
            JsonBridgeUtils.sendEvent(reactContext, "deviceChanged", JsonBridgeUtils.fromMap(single("groupId", groupId)));
        }

        /**
         * Code-keyed group updates are not relayed. Only the id-keyed onDpUpdate below reaches
         * JavaScript.
         */
        @Override
        public void onDpCodeUpdate(long groupId, Map<String, Object> dpMap) {
        }

        @Override
        public void onDpUpdate(long groupId, String dpStr) {
            // The group id is sent as a string under the devId key, so group and device dp events
            // share one payload shape.
            changed("dpDataChange", String.valueOf(groupId), dpStr);
        }

        @Override
        public void onGroupInfoUpdate(long groupId) {
            JsonBridgeUtils.sendEvent(reactContext, "deviceChanged", JsonBridgeUtils.fromMap(single("groupId", groupId)));
        }

        /**
         * Builds {devId, payload} with dpStr parsed as a JSON object. For example, devId "abc" and
         * dpStr {"1":true} give {"devId":"abc","payload":{"1":true}}. The raw string, not the
         * parsed object, then goes to the change callback.
         */
        void changed(String event, String devId, String dpStr) {
            JSONObject payload = new JSONObject();
            payload.put("devId", devId);
            payload.put("payload", JSON.parseObject(dpStr));
            JsonBridgeUtils.sendEvent(reactContext, event, JsonBridgeUtils.fromJsonObject(payload));
            if (callback != null) {
                callback.onDeviceChanged(dpStr);
            }
        }
    }

    /**
     * Returns a mutable one-entry map so that callers can add keys, as the state events add
     * "state".
     */
    private static Map<String, Object> single(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public void setReactContext(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    public DeviceMonitor getDeviceMonitor() {
        return monitor;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        // Each listener is removed before its instance is destroyed. Whichever of device or group
        // is null is skipped.
        if (device != null) {
            device.unRegisterDevListener();
            device.onDestroy();
        }
        if (group != null) {
            group.unRegisterGroupListener();
            group.onDestroy();
        }
        for (IThingDevice gateway : gateways) {
            gateway.unRegisterDevListener();
            gateway.onDestroy();
        }
        // Clearing the list keeps a second onDestroy from touching the gateways again.
        gateways.clear();
    }

    /** Sends the panel's command (dp id to value). */
    public void send(String dps, IResultCallback callback) {
        // When device is null, the group is used, since the constructor guarantees that one of
        // them exists.
        if (device != null) {
            device.publishDps(dps, callback);
        } else {
            group.publishDps(dps, callback);
        }
    }

    /** Sends the command; the order of its data points (orders) is the device SDK's to keep, which sends them as one. */
    public void sendWithOrders(String dps, String orders, IResultCallback callback) {
        // The orders string is not forwarded, so this call is exactly send(dps, callback).
        send(dps, callback);
    }

    public void publishLocalDps(String dps, IResultCallback callback) {
        publish(dps, com.calverex.smart.sdk.enums.ThingDevicePublishModeEnum.ThingDevicePublishModeLocal, callback);
    }

    public void publishMqttDps(String dps, IResultCallback callback) {
        publish(dps, com.calverex.smart.sdk.enums.ThingDevicePublishModeEnum.ThingDevicePublishModeInternet, callback);
    }

    private void publish(String dps, com.calverex.smart.sdk.enums.ThingDevicePublishModeEnum mode, IResultCallback callback) {
        if (device != null) {
            device.publishDps(dps, mode, callback);
        } else {
            // Groups get no publish mode, so the local and internet variants both fall back to the
            // plain group publish.
            group.publishDps(dps, callback);
        }
    }

    public void getDp(String dpId, IResultCallback callback) {
        if (device != null) {
            device.getDp(dpId, callback);
        } else {
            // A group panel answers with error code NOT_SUPPORT through the same callback, so the
            // callback must be non-null in this branch.
            callback.onError("NOT_SUPPORT", "a group has no data points to read");
        }
    }

    public void getDps(List<Integer> dpIds, IResultCallback callback) {
        if (device != null) {
            // The id list is passed unchanged to the device's initiative query, and the result
            // arrives on the callback.
            device.getInitiativeQueryDpsInfoWithDpsArray(dpIds, callback);
        } else {
            callback.onError("NOT_SUPPORT", "a group has no data points to read");
        }
    }

    public void setDevProperty(String code, String value, IResultCallback callback) {
        if (device != null) {
            device.saveDeviceProperty(code, value, callback);
        } else {
            callback.onError("NOT_SUPPORT", "a group has no properties");
        }
    }

    public void getDevProperty(IPropertyCallback<Map> callback) {
        if (device != null) {
            device.getDeviceProperty(callback);
        } else {
            callback.onError("NOT_SUPPORT", "a group has no properties");
        }
    }

    /** The panel's device (or group) as JavaScript reads it. */
    public WritableMap getDevInfo() {
        // A group map always has groupId. The name, productId, dps and iconUrl keys are added only
        // when the facade finds the group bean.
        if (group != null) {
            GroupBean bean = TuyaBusinessFacade.getGroupBean(config.groupId);
            Map<String, Object> info = new HashMap<>();
            info.put("groupId", config.groupId);
            if (bean != null) {
                info.put("name", bean.getName());
                info.put("productId", bean.getProductId());
                info.put("dps", bean.getDps());
                info.put("iconUrl", bean.getIconUrl());
            }
            return JsonBridgeUtils.fromMap(info);
        }
        DeviceBean bean = TuyaBusinessFacade.getDeviceBean(config.deviceId);
        // A device missing from the facade yields a map holding only devId, so JavaScript still
        // receives the id it asked for.
        return bean == null ? JsonBridgeUtils.fromMap(single("devId", config.deviceId)) : getDeviceInfoMap(bean);
    }

    /** A device as JavaScript reads it: its ids, name, icon, state and data points. */
    public WritableMap getDeviceInfoMap(DeviceBean bean) {
        // Values are put exactly as the getters return them. A null getter result puts null under
        // that key, which HashMap allows.
        Map<String, Object> info = new HashMap<>();
        info.put("devId", bean.getDevId());
        info.put("name", bean.getName());
        info.put("productId", bean.getProductId());
        info.put("iconUrl", bean.getIconUrl());
        info.put("uuid", bean.getUuid());
        info.put("mac", bean.getMac());
        info.put("nodeId", bean.getNodeId());
        info.put("parentId", bean.getParentId());
        info.put("meshId", bean.getMeshId());
        info.put("category", bean.getCategory());
        info.put("isOnline", bean.getIsOnline());
        info.put("isLocalOnline", bean.getIsLocalOnline());
        info.put("isShare", bean.getIsShare());
        info.put("isVDevice", bean.isVirtual());
        info.put("dps", bean.getDps());
        info.put("schema", bean.getSchema());
        return JsonBridgeUtils.fromMap(info);
    }

    /** Relays the data point changes of the gateway's sub-devices (subDevDpDataChange). */
    public void registerGateway(String gwId) {
        // Each call makes a new instance and listener, so registering the same gateway twice
        // doubles its events.
        IThingDevice gateway = ThingHomeSdk.newDeviceInstance(gwId);
        gateway.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                // Sub-device dp changes go through the monitor's payload builder, so they also
                // reach its change callback.
                monitor.changed("subDevDpDataChange", devId, dpStr);
            }

            @Override
            public void onRemoved(String devId) {
                JsonBridgeUtils.sendEvent(reactContext, "subDevAddOrRemove", JsonBridgeUtils.fromMap(single("devId", devId)));
            }

            // The online and network state of sub-devices is not relayed.
            @Override
            public void onStatusChanged(String devId, boolean online) {
            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {
            }

            @Override
            public void onDevInfoUpdate(String devId) {
                JsonBridgeUtils.sendEvent(reactContext, "subDevInfoUpdate", JsonBridgeUtils.fromMap(single("devId", devId)));
            }
        });
        gateways.add(gateway);
    }

    /** Opens the panel's more page (route panelMore) for its device or group. */
    public void showDeviceMenu() {
        Bundle bundle = new Bundle();
        // The device id is put even for a group panel. The group id is added only when it is not
        // -1.
        bundle.putString("extra_panel_dev_id", config.deviceId);
        if (config.groupId != -1) {
            bundle.putLong("extra_panel_group_id", config.groupId);
        }
        // An empty name is passed to the more page.
        bundle.putString("extra_panel_name", "");
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "panelMore", bundle));
    }

    /** Opens the device's timers (route alarm, groupAlarm for a group) with these timer tasks. */
    public void gotoAlarmList(String timers) {
        Bundle bundle = alarmBundle();
        bundle.putString("extra_dp", timers);
        // The route choice follows the constructor: groupId -1 opens "alarm", and any other
        // groupId opens "groupAlarm".
        UrlRouter.execute(UrlRouter.makeBuilder(activity, config.groupId != -1 ? "groupAlarm" : "alarm", bundle));
    }

    public void gotoDpAlarm(String data, String category, int repeat, int themeColor) {
        // The shorter overloads pass enableFilter as false.
        gotoDpAlarm(data, category, repeat, false, themeColor);
    }

    public void gotoBleDpAlarm(String data, String category, int repeat, int themeColor) {
        gotoBleDpAlarm(data, category, repeat, false, themeColor);
    }

    @Override
    public void gotoDpAlarm(String data, String category, int repeat, boolean enableFilter, int themeColor) {
        openDpAlarm(config.groupId != -1 ? "groupAlarm" : "alarm", data, category, repeat, enableFilter, themeColor);
    }

    @Override
    public void gotoBleDpAlarm(String data, String category, int repeat, boolean enableFilter, int themeColor) {
        // The Bluetooth route is used whether the panel wraps a device or a group.
        openDpAlarm("bleAlarm", data, category, repeat, enableFilter, themeColor);
    }

    private void openDpAlarm(String route, String data, String category, int repeat, boolean enableFilter, int themeColor) {
        Bundle bundle = alarmBundle();
        bundle.putString("extra_dp", data);
        bundle.putString("extra_task_name", category);
        bundle.putInt("extra_repeat_mode", repeat);
        bundle.putBoolean("enableFilter", enableFilter);
        bundle.putInt("extra_title_background_color", themeColor);
        UrlRouter.execute(UrlRouter.makeBuilder(activity, route, bundle));
    }

    /**
     * These keys are common to every timer page: the device id, plus the group id, which is -1 on
     * a device panel.
     */
    private Bundle alarmBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("extra_devid", config.deviceId);
        bundle.putLong("extra_group_id", config.groupId);
        return bundle;
    }
}
