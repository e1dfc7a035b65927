package unnamed;

import com.tuya.smart.rnplugin.tyrctblemanager.TuyaBluetoothDeviceOnlineCheck;

import java.util.HashMap;
import java.util.Map;

/** One online check for each device: a new check of a device replaces the one it had. */
public final class OnlineCheckManager {

    private static final OnlineCheckManager INSTANCE = new OnlineCheckManager();

    private final Map<String, TuyaBluetoothDeviceOnlineCheck> checks = new HashMap<>();

    public static OnlineCheckManager getInstance() {
        return INSTANCE;
    }

    public synchronized void startCheck(long interval, String devId,
                                        TuyaBluetoothDeviceOnlineCheck.OnlineCheckCallback callback) {
        TuyaBluetoothDeviceOnlineCheck check = checks.get(devId);
        if (check == null) {
            check = new TuyaBluetoothDeviceOnlineCheck();
            checks.put(devId, check);
        }
        // startCheck ends the device's earlier check itself and reports false to its callback.
        check.startCheck(interval, devId, callback);
    }
}
