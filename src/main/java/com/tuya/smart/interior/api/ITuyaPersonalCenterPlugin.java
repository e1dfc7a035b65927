package com.tuya.smart.interior.api;

import com.tuya.smart.sdk.api.ITuyaFeedback;
import com.tuya.smart.sdk.api.ITuyaMessage;
import com.tuya.smart.sdk.api.ITuyaPush;

/**
 * Personal center plugin covering push, feedback and messages.
 */
public interface ITuyaPersonalCenterPlugin {
    ITuyaPush getPushInstance();

    ITuyaFeedback getTuyaFeekback();

    ITuyaMessage getMessageInstance();
}
