package com.calverex.smart.camera.devicecontrol;

import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCPTZ;
import com.calverex.smart.android.camera.sdk.callback.IQueryDpsCallback;
import com.calverex.smart.android.device.bean.ValueSchemaBean;
import com.calverex.smart.camera.devicecontrol.mode.ChimeMode;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.sdk.api.IThingDevice;

/**
 * A camera's data points as its panels use them: support and current value by DP code, publishing
 * with a result, its storage, sleep and wake points, and its PTZ control. register/unregister start
 * and stop hearing the device's changes. The short names hand on to the named methods: E3 publishDps,
 * c0 and j4 the preset point action's support and publishing.
 */
public interface IThingMqttCameraDeviceManager {

    void init();

    void unInit();

    void register();

    void unregister();

    void registerDeviceListener();

    void unregisterDeviceListener();

    void release();

    void onDestroy();

    boolean isInitialized();

    /** The camera's device id. */
    String getDevId();

    // The RN camera module's names: getPtzControl getPTZManager, isRunning isInitialized, and
    // getTuyaDevice the camera as a device (its rename).

    default IThingIPCPTZ getPtzControl() {
        return getPTZManager();
    }

    default boolean isRunning() {
        return isInitialized();
    }

    default IThingDevice getTuyaDevice() {
        return ThingIPCSdk.getHomeProxy().newDeviceInstance(getDevId());
    }

    IThingIPCDpHelper getDpOperator();

    IThingIPCPTZ getPTZManager();

    boolean querySupportByDPCode(String dpCode);

    <T> T queryValueByDPCode(String dpCode, Class<T> clazz);

    void publishDps(String dpCode, Object value, IPublishDpsCallback callback);

    <T> void requestDpValue(String dpCode, long timeoutMillis, IQueryDpsCallback<T> callback, Class<T> clazz);

    boolean isSupportSleep();

    boolean isDeviceSleep();

    boolean isSupportWirelessAwake();

    void requestWirelessWakeValue();

    void wirelessWake();

    void setKeepAwake(boolean keepAwake);

    boolean isSupportCloudStorage();

    boolean isSupportSdcard();

    boolean isStationSupportSdcard();

    boolean isSupportSdStatus();

    Object getSdStatus();

    boolean isSupportStorageMask();

    Object getStorageMask();

    Object getChannelMask();

    boolean isSupportStorageStatus();

    Object getStorageStatus();

    void startWebRtc();

    default void E3(String dpCode, Object value, IPublishDpsCallback callback) {
        publishDps(dpCode, value, callback);
    }

    /** Whether the camera takes preset point actions (its "ipc_preset_action" data point). */
    default boolean isSupportPresetAction() {
        return querySupportByDPCode("ipc_preset_action");
    }

    /** Sends a preset point action through the "ipc_preset_action" data point. */
    default void setPresetAction(String action) {
        publishDps("ipc_preset_action", action, null);
    }

    // The panels' calls (the newer panel models):

    /** Whether the camera has the alert siren data point. */
    boolean isSupportAlertSiren();

    /** Whether the siren is sounding (its data point's last value). */
    boolean isOpenAlertSiren();

    /** Turns the siren on or off; the result comes as an ALERT_SIREN notification to the owner. */
    void requestAlertSiren(boolean open);

    /** Asks for the camera's Wi-Fi signal; the answer comes as a WIFI_SIGNAL notification. */
    void requestWifiSignal();

    /** Puts the camera to sleep or wakes it; the result comes as a SLEEP notification. */
    void enableDeviceSleep(boolean enable);

    /** Alarms this manager has been told of are forgotten. */
    void clearAlarms();

    /** A talk through this manager ends. */
    void stopTalk();

    /** Wakes a sleeping camera (its sleep point off); the result comes as a SLEEP notification. */
    default void wakeUpDevice(boolean isShowLoading) {
        enableDeviceSleep(false);
    }

    default boolean J0() {
        return isDeviceSleep();
    }

    // The storage card: formatting is the "sd_format" data point; the device reports the format's
    // progress ("sd_format_state") as it goes, so there is nothing to ask for it through data points.

    default void formatSDCard() {
        publishDps("sd_format", true, null);
    }

    default void requestSDFormatPercent() {
    }

    // The black panel's live model: the battery ("wireless_electricity": isSupportElectricity its support,
    // getElectricValue its value) and the power mode ("wireless_powermode": isSupportPowerMode its support, getPowerMode its value), as DpCamera
    // names them.

    default boolean isSupportElectricity() {
        return querySupportByDPCode("wireless_electricity");
    }

    default Object getElectricValue() {
        return queryValueByDPCode("wireless_electricity", Object.class);
    }

    default boolean isSupportPowerMode() {
        return querySupportByDPCode("wireless_powermode");
    }

    default Object getPowerMode() {
        return queryValueByDPCode("wireless_powermode", Object.class);
    }

    // The black panel's human filter (its cruise model): the "humanoid_filter" data point, as DpCamera names it.
    default boolean isSupportHumanFilter() {
        return querySupportByDPCode("humanoid_filter");
    }

    default boolean isHumanFilterOpen() {
        return Boolean.TRUE.equals(queryValueByDPCode("humanoid_filter", Boolean.class));
    }

    /** Writes the switch; the owner hears the result as a HUNAN_FILTER camera event. */
    void enableHumanFilterSwitch(boolean open);

    // The white panel's chime page (CameraChimeModel): the chime's type is the "chime_settings" data
    // point; the number the page steps as the chime's run time is the "chime_time" data point.

    default boolean isSupportChime() {
        return querySupportByDPCode("chime_settings");
    }

    default Object getChimeMode() {
        return queryValueByDPCode("chime_settings", String.class);
    }

    default void setChimeMode(ChimeMode mode) {
        publishDps("chime_settings", mode.getDpValue(), null);
    }

    default boolean isSupportChimeVolume() {
        return querySupportByDPCode("chime_time");
    }

    default Object getChimeVolume() {
        Integer value = queryValueByDPCode("chime_time", Integer.class);
        return value == null ? 0 : value;
    }

    default Object getChimeVolumeMax() {
        ValueSchemaBean schema = getDpOperator() == null ? null
                : getDpOperator().getSchemaProperty("chime_time", ValueSchemaBean.class);
        return schema == null ? Integer.MAX_VALUE : schema.getMax();
    }

    default Object getChimeVolumeMin() {
        ValueSchemaBean schema = getDpOperator() == null ? null
                : getDpOperator().getSchemaProperty("chime_time", ValueSchemaBean.class);
        return schema == null ? 0 : schema.getMin();
    }

    default void setChimeVolume(int value) {
        publishDps("chime_time", value, null);
    }
}
