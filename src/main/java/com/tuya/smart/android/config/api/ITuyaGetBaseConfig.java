package com.tuya.smart.android.config.api;

import com.tuya.smart.android.config.bean.BaseConfigInfo;

/**
 * Supplies the base configuration that TuyaBaseConfigManager caches and that the MQTT server is
 * handed through setMqttConfigTransfer.
 */
public interface ITuyaGetBaseConfig {

    BaseConfigInfo getBaseConfigInfo();
}
