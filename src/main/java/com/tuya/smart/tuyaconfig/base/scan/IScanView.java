package com.tuya.smart.tuyaconfig.base.scan;

/**
 * The older scan page's view (missing in the first commit; written from its one implementer,
 * ScanActivity): it takes the text that the camera decoded.
 */
public interface IScanView {
    void dealDecodeMsg(String msg);
}
