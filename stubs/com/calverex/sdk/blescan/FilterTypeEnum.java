// Stand-in for the SDK's BLE radio scanner (the phone's radio can't be had here).
package com.calverex.sdk.blescan;

/** How a scan request's filter is applied: ADD asks for the devices that the scan finds. */
public enum FilterTypeEnum {
    ADD
}
