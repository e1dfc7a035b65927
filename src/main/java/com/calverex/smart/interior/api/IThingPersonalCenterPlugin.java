package com.calverex.smart.interior.api;

import com.calverex.smart.sdk.api.IThingMessage;
import com.calverex.smart.sdk.api.IThingPush;

/**
 * Personal center plugin covering push and messages.
 */
public interface IThingPersonalCenterPlugin {
    IThingPush getPushInstance();

    IThingMessage getMessageInstance();
}
