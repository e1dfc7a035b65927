/*
 * Callback contract that delivers a ConfigProcessResultEvent to its implementer.
 */
package com.tuya.smart.bleconfig.event;

import unnamed.ConfigProcessResultEvent;

public interface ConfigProcessEvent {

    public void onEvent(ConfigProcessResultEvent configProcessResultEvent);
}
