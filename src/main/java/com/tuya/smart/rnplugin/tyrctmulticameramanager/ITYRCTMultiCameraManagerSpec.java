package com.tuya.smart.rnplugin.tyrctmulticameramanager;

/**
 * Empty marker interface of the multi-camera module.
 */
public interface ITYRCTMultiCameraManagerSpec {
}
