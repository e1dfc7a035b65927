/*
 * Runs a control parse and reports the outcome to the given callback.
 */
package com.tuya.sdk.mqttprotocol.api;

public interface ITuyaServerControlParseManager {

    void parseControl(final ITuyaControlParseCallback ituyaControlParseCallback);
    
}
