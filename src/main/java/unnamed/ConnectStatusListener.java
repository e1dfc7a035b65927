package unnamed;

import com.tuya.sdk.blelib.connect.listener.BleConnectStatusListener;

/**
 * The single-BLE link's connection listener (missing in the first commit; its caller is
 * com.tuya.smart.ble.model.BLELinkModel): the BLE client's BleConnectStatusListener (16 connected,
 * 32 disconnected).
 */
public interface ConnectStatusListener extends BleConnectStatusListener {
}
