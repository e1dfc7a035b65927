/*
 * Callback that receives one ConfigProcessEventModel for each configuration-process event.
 */
package com.tuya.smart.config.ble.event;

import com.tuya.smart.bleconfig.event.type.ConfigProcessEventModel;

public interface ConfigProcessEvent {
    void onEvent(ConfigProcessEventModel eventModel);
}
