package com.tuya.smart.android.config.api;

/**
 * Holder of the base configuration: takes its provider and drops the cached value.
 */
public interface IBaseConfig {

    void clearBaseConfig();

    void setITuyaGetBaseConfig(ITuyaGetBaseConfig getBaseConfig);
}
