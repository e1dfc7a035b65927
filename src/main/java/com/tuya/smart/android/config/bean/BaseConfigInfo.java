package com.tuya.smart.android.config.bean;

/**
 * The base configuration that an ITuyaGetBaseConfig provider returns; its callers only pass it on.
 */
public class BaseConfigInfo {
}
