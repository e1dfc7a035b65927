package com.tuya.smart.interior.api;

import com.tuya.smart.sdk.api.ITuyaFeedback;
import com.calverex.smart.sdk.api.IThingMessage;
import com.tuya.smart.sdk.api.ITuyaPush;

/**
 * Personal center plugin covering push, feedback and messages.
 */
public interface ITuyaPersonalCenterPlugin {
    ITuyaPush getPushInstance();

    ITuyaFeedback getTuyaFeekback();

    IThingMessage getMessageInstance();
}
