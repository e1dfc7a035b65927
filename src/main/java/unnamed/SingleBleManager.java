/*
 * One shared manager passes scan, config, status, data point, RSSI and data channel calls to a
 * single OpenBleManager, or to TuyaBleManager.INSTANCE for the home id and the online status. The
 * only state of its own is the link task id: setLinkTaskId stores it, and the next startConfig
 * copies it into its log lines. It must be set before startConfig so those lines carry the right
 * id. The RSSI and data channel calls wrap the older listener types so the SDK's callbacks reach
 * them.
 */
package unnamed;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.sdk.ble.core.OpenBleManager;
import com.tuya.sdk.ble.core.open.TuyaBleManager;
import com.tuya.smart.android.ble.api.ITuyaBleConfigListener;
import com.tuya.smart.ble.api.BleRssiListener;
import com.tuya.smart.ble.api.DataChannelListener;

import java.util.HashMap;

/**
 * The older single-BLE module's manager (missing in the first commit; written from its caller,
 * com.tuya.smart.ble.SingleBleServiceImpl). Each job is the BLE SDK's own: it hands on to
 * OpenBleManager and its TuyaBleManager, the older listeners to theirs.
 */
public class SingleBleManager {
    private static final String TAG = "SingleBleManager";
    /**
     * Created eagerly, so every caller of getInstance shares the same OpenBleManager below.
     */
    private static final SingleBleManager INSTANCE = new SingleBleManager();

    private final OpenBleManager bleManager = new OpenBleManager();
    /**
     * Stays 0 until setLinkTaskId is called, so a config started before that logs task 0.
     */
    private long linkTaskId;

    public static SingleBleManager getInstance() {
        return INSTANCE;
    }

    public void notifyNoneForScan() {
        bleManager.notifyNoneForScan();
    }

    public void addScanLinkTaskIds(String devId) {
        bleManager.addScanLinkTaskIds(devId);
    }

    public void setLinkTaskId(long linkTaskId) {
        this.linkTaskId = linkTaskId;
    }

    /** Configures the device in the current home; the result is logged under the link task's id. */
    public void startConfig(String devId) {
        // The field is copied into a final local because the listener fires later. A setLinkTaskId
        // call made meanwhile does not change the id this config logs.
        final long taskId = linkTaskId;
        // The home id is read at each call, so the config goes to whatever home TuyaBleManager
        // holds at that moment. No extra parameters are sent (empty map).
        bleManager.startBleConfig(TuyaBleManager.INSTANCE.getHomeId(), devId, new HashMap<>(),
                new ITuyaBleConfigListener() {
                    @Override
                    public void onSuccess(DeviceBean deviceBean) {
                        L.i(TAG, "link task " + taskId + " configured " + deviceBean.getDevId());
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg, Object handle) {
                        L.e(TAG, "link task " + taskId + " failed: " + errorCode + " " + errorMsg);
                    }
                });
    }

    public int queryOnlineStatus(String devId) {
        // The int is the SDK's status code, passed on unchanged.
        return TuyaBleManager.INSTANCE.getBleDeviceStatus(devId);
    }

    public String getDeviceAllDps(String devId) {
        return bleManager.getDeviceAllDps(devId);
    }

    public void readBleRssi(String devId, final BleRssiListener listener) {
        // The method reference adapts the older BleRssiListener to the functional listener type
        // that readBleRssi takes, forwarding each result to onResult.
        bleManager.readBleRssi(devId, listener::onResult);
    }

    public void postDataChannel(String devId, String data, final DataChannelListener listener) {
        // This type is fully qualified because the import binds the simple name
        // DataChannelListener to the older type. Both callbacks are forwarded unchanged to the
        // caller's listener.
        bleManager.postDataChannel(devId, data, new com.tuya.smart.android.ble.api.DataChannelListener() {
            @Override
            public void onSuccess(String result) {
                listener.onSuccess(result);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                listener.onFail(errorCode, errorMsg);
            }
        });
    }
}
