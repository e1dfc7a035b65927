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
