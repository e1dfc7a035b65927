package com.tuya.sdk.mqttprotocol.response;

import com.tuya.sdk.mqttprotocol.api.TuyaServerMsgParseBuilder;
import com.tuya.sdk.mqttprotocol.api.TuyaServerMsgParseCallback;

/**
 * Subclasses share one builder, fixed at construction, and handle one message protocol each.
 */
public abstract class MsgProtocol {
    protected final TuyaServerMsgParseBuilder builder;

    public MsgProtocol(TuyaServerMsgParseBuilder builder) {
        this.builder = builder;
    }

    public abstract void excuteProtocol(TuyaServerMsgParseCallback callback);
}
