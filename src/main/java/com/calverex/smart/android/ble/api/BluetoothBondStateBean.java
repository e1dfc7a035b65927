/*
 * Plain holder of a Bluetooth device's pairing flag, connection state, name, ctkd flag and MAC
 * address; toString joins all five for logging.
 */
package com.calverex.smart.android.ble.api;

public class BluetoothBondStateBean {
    public boolean pair;
    public int connectState;
    public String bluetoothName;
    public boolean ctkd;
    public String mac;

    @Override
    public String toString() {
        return "BluetoothBondStateBean pair = " + pair + "，connectState = " + connectState + "，bluetoothName = " + bluetoothName + "，ctkd = " + ctkd + "，mac = " + mac;
    }
}
