package com.calverex.smart.sdk.enums;

/** Where a data point publish comes from, as the device SDK records it (TTT: a mini app). */
public enum DPEventSrcEnum {
    DP_EVENT_SRC_TTT
}
