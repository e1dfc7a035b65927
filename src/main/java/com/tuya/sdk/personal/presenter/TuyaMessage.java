package com.tuya.sdk.personal.presenter;

import com.calverex.smart.sdk.api.IThingMessage;

public class TuyaMessage {

    /**
     * Delegates to the SyteNoMessage instance, so both names return the same object.
     */
    public static IThingMessage getInstance(){
        return SyteNoMessage.getInstance();
    }
}
