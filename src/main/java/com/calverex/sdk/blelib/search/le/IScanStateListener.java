package com.calverex.sdk.blelib.search.le;

/** Hears that the BLE scan went wrong, with the scan's state. */
public interface IScanStateListener {

    void onBleScanAbnormal(ScanState scanState);
}
