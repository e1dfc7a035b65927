package unnamed;

import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;

/**
 * The base station's storage data points, as the camera's dp facade names them: the storages it has
 * ("supported_storage", bits 1 SD card and 2 hard disk), the one it records to ("current_storage"), a
 * storage's space ("storage_capacity", "total|used|free" in KB), and the format and unmount commands
 * ("storage_format", "storage_umount"). Read and written through the built camera manager.
 */
final class StationStorageDps {
    static final String SUPPORTED = "supported_storage";
    static final String CURRENT = "current_storage";
    static final String CAPACITY = "storage_capacity";
    static final String FORMAT = "storage_format";
    static final String UNMOUNT = "storage_umount";

    private StationStorageDps() {
    }

    static MqttIPCCameraDeviceManager camera(String devId, Object owner) {
        MqttIPCCameraDeviceManager camera = new MqttIPCCameraDeviceManager(devId, owner, 1, new OnDeviceChangedListener() {
            @Override
            public void onDeviceInfoUpdate() {
            }

            @Override
            public void onDeviceStatusChanged(boolean isOnLine) {
            }

            @Override
            public void onDeviceNetworkStatusChanged(boolean status) {
            }

            @Override
            public void onDeviceRemoved() {
            }

            @Override
            public void onDeviceDpUpdate(String dps) {
            }
        });
        camera.init();
        return camera;
    }

    /** The data point's whole-number value; 0 when the station has none. */
    static int intValue(MqttIPCCameraDeviceManager camera, String dpCode) {
        if (!camera.querySupportByDPCode(dpCode)) {
            return 0;
        }
        Object value = camera.queryValueByDPCode(dpCode, Object.class);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? 0 : Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
