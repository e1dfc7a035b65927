/*
 * Monitor with an empty body, so reported events, such as DexClassHelper's, are dropped.
 */
package com.tuya.smart.litho.mist.config;

import com.tuya.smart.litho.mist.api.Config;

import java.util.Map;

public class DemoMonitor implements Config.Monitor {

    @Override
    public void monitor(String type, String identity, Object data, Map map, String... dpm) {
    }
}
