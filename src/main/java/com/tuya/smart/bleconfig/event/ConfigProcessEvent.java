package com.tuya.smart.bleconfig.event;

import com.tuya.smart.bleconfig.event.type.ConfigProcessEventModel;

/**
 * Callback for a single config-process event.
 */
public interface ConfigProcessEvent {

    public void onEvent(ConfigProcessEventModel configProcessEventModel);
}
