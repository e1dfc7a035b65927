/*
 * Parses a server message and reports the outcome to the given callback.
 */
package com.tuya.sdk.mqttprotocol.api;

public interface ITuyaServerMsgParseManager {

    void parseMessage(final TuyaServerMsgParseCallback itySdkMsgCallback);

}
