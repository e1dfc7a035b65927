package unnamed;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.sdk.ble.core.OpenBleManager;
import com.tuya.sdk.ble.core.open.TuyaBleManager;
import com.tuya.smart.android.ble.api.ITuyaBleConfigListener;
import com.tuya.smart.ble.bean.BLEScanDevBean;

import java.util.HashMap;
import java.util.Map;

/**
 * The older module's BLE + Wi-Fi pairing (missing in the first commit; written from its caller,
 * com.tuya.smart.ble.SingleBleServiceImpl): it keeps the advertisements of BLE + Wi-Fi devices that
 * wait to be bound, and pairs one through the BLE SDK's own configuration (OpenBleManager).
 */
public class WifiBleManager {
    private static final String TAG = "WifiBleManager";
    /** The advertisement's device type of a BLE + Wi-Fi device (256 is a single BLE device). */
    private static final int TYPE_WIFI_BLE = 257;
    private static final WifiBleManager INSTANCE = new WifiBleManager();

    private final OpenBleManager bleManager = new OpenBleManager();
    private String configUuid;

    public static WifiBleManager getInstance() {
        return INSTANCE;
    }

    public BLEScanDevBean filterScan(String name, String address, int rssi, byte[] scanRecord) {
        BLEScanDevBean bean = new BLEScanDevBean(name, address, rssi, scanRecord);
        if (bean.getBindStatus() == BLEScanDevBean.BIND_STATUS_WAIT_BIND && bean.deviceType == TYPE_WIFI_BLE) {
            return bean;
        }
        return null;
    }

    public void startWifiConfig(String uuid, String mac, String productId, String devId) {
        configUuid = uuid;
        Map<String, Object> config = new HashMap<>();
        config.put("mac", mac);
        config.put("productId", productId);
        config.put("devId", devId);
        bleManager.startBleConfig(TuyaBleManager.INSTANCE.getHomeId(), uuid, config, new ITuyaBleConfigListener() {
            @Override
            public void onSuccess(DeviceBean deviceBean) {
                L.i(TAG, "configured " + deviceBean.getDevId());
            }

            @Override
            public void onFail(String errorCode, String errorMsg, Object handle) {
                L.e(TAG, "config of " + uuid + " failed: " + errorCode + " " + errorMsg);
            }
        });
    }

    public void stopWifiConfig() {
        bleManager.stopBleConfig(configUuid);
        configUuid = null;
    }
}
