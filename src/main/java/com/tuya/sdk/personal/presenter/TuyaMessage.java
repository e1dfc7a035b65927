package com.tuya.sdk.personal.presenter;

import com.tuya.smart.sdk.api.ITuyaMessage;

public class TuyaMessage {

    /**
     * Delegates to the SyteNoMessage instance, so both names return the same object.
     */
    public static ITuyaMessage getInstance(){
        return SyteNoMessage.getInstance();
    }
}
