// Stand-in for the SDK's BLE radio scanner (the phone's radio can't be had here).
package com.calverex.sdk.blescan;

/** One advertisement heard by the radio. */
public class ScanLeBean {
    public String name;
    public String address;
    public int rssi;
    public byte[] scanRecord;
}
