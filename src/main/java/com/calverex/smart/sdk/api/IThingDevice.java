package com.calverex.smart.sdk.api;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * One device as the SDK operates it: sends its data points (dps, a JSON object of dp id to
 * value), reads them back, renames, resets or removes it, and tells the registered listener of
 * its changes. Each call answers through its callback.
 */
public interface IThingDevice {

    void publishDps(String dps, IResultCallback callback);

    /**
     * Sends data points through the channel the mode names (auto, LAN, MQTT, ...); a device that
     * has one channel sends every mode through it.
     */
    default void publishDps(String dps, com.calverex.smart.sdk.enums.ThingDevicePublishModeEnum mode, IResultCallback callback) {
        publishDps(dps, callback);
    }

    /**
     * A publish over the channels named (a JSON array of channel types); the device's channels
     * are the cloud's here, so it goes as publishDps does.
     */
    default void publishDps(String dps, String pipelines, IResultCallback callback) {
        publishDps(dps, callback);
    }

    /** Records where a publish came from, for the SDK's statistics, which this program doesn't keep. */
    default void recordPublishDpEvent(com.calverex.smart.sdk.enums.DPEventSrcEnum src, String dps) {
    }

    /** Asks the device for the values of these data points; here they come as getDpList reports them. */
    default void getInitiativeQueryDpsInfoWithDpsArray(List<Integer> dpIds, IResultCallback callback) {
        List<String> ids = new java.util.ArrayList<>();
        for (Integer id : dpIds) {
            ids.add(String.valueOf(id));
        }
        getDpList(ids, callback);
    }

    /** The device's own properties, which only a device that answers them holds. */
    default void getDeviceProperty(com.tuya.smart.android.device.api.IPropertyCallback<Map> callback) {
        if (callback != null) {
            callback.onError("error", "not support");
        }
    }

    /** Sends data points given by their codes (dp code to value). */
    /**
     * Sends actionDps through this infrared gateway to its sub-device subDevId; reportDps are the
     * data points that the sub-device holds afterwards.
     */
    void infraredPublishDps(String subDevId, String actionDps, String reportDps, IResultCallback callback);

    void publishCommands(Map<String, Object> commands, IResultCallback callback);

    /** Asks the device to report the given data points again. */
    void queryData(String dps, IResultCallback callback);

    void registerDevListener(IDevListener listener);

    void unRegisterDevListener();

    void registerDeviceListener(IDeviceListener listener);

    void removeDevice(IResultCallback callback);

    void renameDevice(String name, IResultCallback callback);

    void resetFactory(IResultCallback callback);

    void getDp(String dpId, IResultCallback callback);

    void getDpList(List<String> dpIds, IResultCallback callback);

    void saveDeviceProperty(String key, String value, IResultCallback callback);

    void updateIcon(File file, IResultCallback callback);

    void requestWifiSignal(WifiSignalListener listener);

    /** Releases the instance: its listeners are dropped. */
    void onDestroy();
}
