package com.calverex.smart.home.sdk;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.sdk.os.ThingOSActivator;
import com.calverex.sdk.os.ThingOSBLE;
import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.calverex.smart.interior.api.IThingBlueMeshPlugin;
import com.calverex.smart.interior.api.IThingGroupPlugin;
import com.calverex.smart.sdk.api.IThingGroup;
import com.tuya.smart.sdk.api.bluemesh.ISigMeshManager;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.mqtt.IThingMqttChannel;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.home.sdk.api.IThingHomeManager;
import com.calverex.smart.home.sdk.api.IThingHomeMember;
import com.calverex.smart.home.sdk.api.IThingDeviceActivator;
import com.calverex.smart.home.sdk.api.IThingRoom;
import com.calverex.smart.home.sdk.internal.ThingHome;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.sdk.api.IThingMessage;
import com.calverex.smart.sdk.api.IThingPush;
import com.tuya.sdk.personal.presenter.TuyaMessage;
import com.calverex.smart.home.sdk.internal.ThingHomeManager;
import com.calverex.smart.home.sdk.internal.ThingHomeMember;
import com.calverex.smart.home.sdk.internal.ThingPush;
import com.calverex.smart.home.sdk.internal.ThingRoom;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.sdk.api.IThingUser;

/**
 * The home SDK's entry: the user's homes, one home, and what the SDK holds of them in memory.
 * Requests go to the cloud through the network layer; answers are kept in the data manager.
 */
public final class ThingHomeSdk {

    private static final ThingHomeDataManager DATA_MANAGER = new ThingHomeDataManager();
    private static final ThingHomeManager HOME_MANAGER = new ThingHomeManager(DATA_MANAGER);
    private static final ThingPush PUSH = new ThingPush();

    private ThingHomeSdk() {
    }

    public static IThingHomeDataManager getDataInstance() {
        return DATA_MANAGER;
    }

    /** The message SDK's settings (do-not-disturb, privacy authorisations). */
    public static IThingMessage getMessageInstance() {
        return TuyaMessage.getInstance();
    }

    /** The user's push token and push switches. */
    public static IThingPush getPushInstance() {
        return PUSH;
    }

    public static IThingHomeManager getHomeManagerInstance() {
        return HOME_MANAGER;
    }

    public static IThingHome newHomeInstance(long homeId) {
        return new ThingHome(homeId, DATA_MANAGER, HOME_MANAGER);
    }

    public static IThingRoom newRoomInstance(long roomId) {
        return new ThingRoom(roomId, DATA_MANAGER);
    }

    public static IThingHomeMember getMemberInstance() {
        return new ThingHomeMember();
    }

    /** The signed-in user's manager, from the user plug-in; null when the plug-in is absent. */
    public static IThingUser getUserInstance() {
        IThingUserPlugin plugin = PluginManager.service(IThingUserPlugin.class);
        return plugin == null ? null : plugin.getUserInstance();
    }

    /** The pairing interface, from the activator plug-in; null when the plug-in is absent. */
    public static IThingDeviceActivator getActivatorInstance() {
        return ThingOSActivator.deviceActivator();
    }

    /** The Matter device activator, from the Matter plug-in; null when the plug-in is absent. */
    public static com.calverex.sdk.matter.activator.IMatterActivator getMatterDevActivatorInstance() {
        com.calverex.smart.sdk.api.IThingMatterDevicePlugin plugin = PluginManager.service(com.calverex.smart.sdk.api.IThingMatterDevicePlugin.class);
        return plugin == null ? null : plugin.getMatterDevActivatorInstance();
    }

    /** The MQTT channel, from the device plug-in; null when the plug-in is absent. */
    public static IThingMqttChannel getMqttChannelInstance() {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        return plugin == null ? null : plugin.getMqttChannelInstance();
    }

    /** The BLE operator (scans, bonds, the adapter's state), from the BLE plug-in; null when the plug-in is absent. */
    public static com.calverex.smart.android.ble.IThingBleOperator getBleOperator() {
        com.calverex.smart.interior.api.IThingBlePlugin plugin = PluginManager.service(com.calverex.smart.interior.api.IThingBlePlugin.class);
        return plugin == null ? null : plugin.getThingBleOperator();
    }

    public static IThingBleManager getBleManager() {
        return ThingOSBLE.manager();
    }

    /** The SDK's device list (the device plug-in's); null without the plug-in. */
    public static com.calverex.smart.sdk.api.IThingDeviceListManager getDeviceInstance() {
        com.calverex.smart.interior.api.IThingDevicePlugin plugin =
                com.calverex.sdk.core.PluginManager.service(com.calverex.smart.interior.api.IThingDevicePlugin.class);
        return plugin == null ? null : plugin.getFenriRaDeviceInstance();
    }

    public static IThingDevice newDeviceInstance(String devId) {
        return ThingOSDevice.newDeviceInstance(devId);
    }

    /** A group of the home, from the group plug-in; null when the plug-in is absent. */
    /** The group's Zigbee side, through the device plug-in's Zigbee group (null without the plug-in). */
    public static com.calverex.smart.sdk.api.IThingZigbeeGroup newZigbeeGroupInstance(long groupId) {
        com.tuya.smart.sdk.api.ITuyaZigbeeGroup group = com.tuya.sdk.os.TuyaOSGroup.newZigbeeGroupInstance(groupId);
        if (group == null) {
            return null;
        }
        return new com.calverex.smart.sdk.api.IThingZigbeeGroup() {
            @Override
            public void addDeviceToGroup(String meshId, java.util.List<String> devIds, String localGroupId,
                    IThingResultCallback<com.calverex.smart.sdk.bean.ZigbeeGroupCreateResultBean> callback) {
                group.addDeviceToGroup(localGroupId, devIds, meshId, relay(callback));
            }

            @Override
            public void delDeviceToGroup(String meshId, java.util.List<String> devIds, String localGroupId,
                    IThingResultCallback<com.calverex.smart.sdk.bean.ZigbeeGroupCreateResultBean> callback) {
                group.delDeviceToGroup(localGroupId, devIds, meshId, relay(callback));
            }
        };
    }

    /** Hands a Zigbee group's answer on; a null callback hears nothing. */
    private static com.tuya.smart.home.sdk.callback.ITuyaResultCallback<com.calverex.smart.sdk.bean.ZigbeeGroupCreateResultBean> relay(
            IThingResultCallback<com.calverex.smart.sdk.bean.ZigbeeGroupCreateResultBean> callback) {
        return new com.tuya.smart.home.sdk.callback.ITuyaResultCallback<com.calverex.smart.sdk.bean.ZigbeeGroupCreateResultBean>() {
            @Override
            public void onSuccess(com.calverex.smart.sdk.bean.ZigbeeGroupCreateResultBean result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onError(errorCode, errorMessage);
                }
            }
        };
    }

    public static IThingGroup newGroupInstance(long groupId) {
        IThingGroupPlugin plugin = PluginManager.service(IThingGroupPlugin.class);
        return plugin == null ? null : plugin.newGroupInstance(groupId);
    }

    /** The Bluetooth mesh client, from the mesh plug-in; null when the plug-in is absent. */
    public static com.calverex.smart.android.blemesh.api.IThingBlueMeshClient getTuyaBlueMeshClient() {
        IThingBlueMeshPlugin plugin = PluginManager.service(IThingBlueMeshPlugin.class);
        return plugin == null ? null : plugin.getThingBlueMeshClient();
    }

    /** The SIG mesh client, from the mesh plug-in; null when the plug-in is absent. */
    public static com.calverex.smart.android.blemesh.api.IThingSigMeshClient getTuyaSigMeshClient() {
        IThingBlueMeshPlugin plugin = PluginManager.service(IThingBlueMeshPlugin.class);
        return plugin == null ? null : plugin.getThingSigMeshClient();
    }

    /** The Bluetooth mesh manager, from the mesh plug-in; null when the plug-in is absent. */
    public static com.calverex.smart.sdk.api.bluemesh.IBlueMeshManager getMeshInstance() {
        IThingBlueMeshPlugin plugin = PluginManager.service(IThingBlueMeshPlugin.class);
        return plugin == null ? null : plugin.getMeshInstance();
    }

    /** The SIG mesh manager, from the mesh plug-in; null when the plug-in is absent. */
    public static ISigMeshManager getSigMeshInstance() {
        IThingBlueMeshPlugin plugin = PluginManager.service(IThingBlueMeshPlugin.class);
        return plugin == null ? null : plugin.getSigMeshInstance();
    }

    /** A Bluetooth mesh device; null when the mesh plug-in is absent. */
    public static IThingBlueMeshDevice newBlueMeshDeviceInstance(String meshId) {
        IThingBlueMeshPlugin plugin = PluginManager.service(IThingBlueMeshPlugin.class);
        return plugin == null ? null : plugin.newBlueMeshDeviceInstance(meshId);
    }

    /** A SIG mesh device; null when the mesh plug-in is absent. */
    public static IThingBlueMeshDevice newSigMeshDeviceInstance(String meshId) {
        IThingBlueMeshPlugin plugin = PluginManager.service(IThingBlueMeshPlugin.class);
        return plugin == null ? null : plugin.newSigMeshDeviceInstance(meshId);
    }

    /** A Bluetooth mesh group; null when the mesh plug-in is absent. */
    public static ITuyaBlueMeshGroup newBlueMeshGroupInstance(long meshId) {
        IThingBlueMeshPlugin plugin = PluginManager.service(IThingBlueMeshPlugin.class);
        return plugin == null ? null : plugin.newBlueMeshGroupInstance(meshId);
    }

    /** A SIG mesh group; null when the mesh plug-in is absent. */
    public static ITuyaBlueMeshGroup newSigMeshGroupInstance(long groupId) {
        IThingBlueMeshPlugin plugin = PluginManager.service(IThingBlueMeshPlugin.class);
        return plugin == null ? null : plugin.newSigMeshGroupInstance(groupId);
    }

    /** Tears the home SDK down: the homes, devices, groups and rooms it holds are forgotten. */
    /** Hands each line that the app's logger (L) writes at the level or above to the interception. */
    public static void setLogInterception(int level, com.calverex.smart.android.common.utils.log.ILogInterception interception) {
        com.calverex.smart.android.common.utils.L.addLogInterception((lv, tag, msg) -> {
            if (lv >= level) interception.log(lv, tag, msg);
        });
    }

    public static void onDestroy() {
        DATA_MANAGER.clear();
    }

    /** Keeps both MQTT and the hardware connection alive in the background. */
    public static void enableBackgroundConnect() {
        ThingUtil.enableMqttBackgroundConnect();
        ThingUtil.enableHardwareBackgroundConnect();
    }
}
