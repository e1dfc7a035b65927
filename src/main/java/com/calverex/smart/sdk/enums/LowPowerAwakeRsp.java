package com.calverex.smart.sdk.enums;

/** The answer to waking a low-power device (LowPowerDevAwakeListener): the response type code it reports. */
public class LowPowerAwakeRsp {
    private final int responseType;

    public LowPowerAwakeRsp(int responseType) {
        this.responseType = responseType;
    }

    public int getResponseType() {
        return responseType;
    }
}
