package com.calverex.sdk.blelib.search.le;

/** The state of the BLE scan that the scan delegate reports when scanning goes wrong. */
public class ScanState {
}
