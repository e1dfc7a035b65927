package com.calverex.sdk.matter.util;

/**
 * What the pairing log keeps of a Matter pairing: the last failing commissioning stage and its
 * code. Written from its callers.
 */
public enum RecordPairLog {
    INSTANCE;

    public String underErrorCode;
    public String underErrorMsg;
}
