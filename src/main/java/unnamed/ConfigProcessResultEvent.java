package unnamed;

import com.tuya.smart.bleconfig.event.type.ConfigProcessEventModel;

/**
 * The end of one BLE device's pairing, posted on the app's event bus (missing in the first commit;
 * written from its callers, bleconfig's BleConfigProgressActivity and the bind presenter that posts
 * it; a step of the pairing, as ConfigProcessEvent hears it): the device's uuid, and on success the id and name the cloud gave it; on failure the message.
 */
public class ConfigProcessResultEvent extends ConfigProcessEventModel {

    public enum ResultCode {
        SUCCESS,
        FAILURE
    }

    private final ResultCode result;
    private final String deviceUuid;
    private final String deviceId;
    private final String deviceName;
    private final String message;

    public ConfigProcessResultEvent(ResultCode result, String deviceUuid, String deviceId, String deviceName, String message) {
        this.result = result;
        this.deviceUuid = deviceUuid;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.message = message;
    }

    public ResultCode getResult() {
        return result;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ConfigProcessResultEvent{" + result + ", uuid=" + deviceUuid + ", devId=" + deviceId + ", msg=" + message + "}";
    }
}
