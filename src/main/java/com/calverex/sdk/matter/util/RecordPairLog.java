package com.calverex.sdk.matter.util;

import com.calverex.smart.android.common.utils.L;

/**
 * What the pairing log keeps of a Matter pairing: the code and device it started from, how the
 * device was found, and the last failing commissioning stage and its code. Written from its callers.
 */
public enum RecordPairLog {
    INSTANCE;

    private static final String TAG = "thing_matter RecordPairLog";

    public String underErrorCode;
    public String underErrorMsg;
    public String payloadString;
    public String vendorId;
    public String productId;
    public String token;
    public String deviceKind;
    public String multipleFabric;
    /** Epoch seconds at which discovery started. */
    public long start;
    public long vendorBelong;

    public void recordPairSuccessLog() {
        L.i(TAG, "pair success " + summary());
    }

    public void recordPairFailLog(String errorCode, String errorMsg) {
        L.i(TAG, "pair fail " + errorCode + " " + errorMsg + " " + summary()
                + " stage " + underErrorCode + " " + underErrorMsg);
    }

    private String summary() {
        return "vid " + vendorId + " pid " + productId + " kind " + deviceKind + " vendorBelong " + vendorBelong
                + " multipleFabric " + multipleFabric + " duration " + (System.currentTimeMillis() / 1000 - start) + "s";
    }
}
