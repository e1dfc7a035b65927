package com.tuya.smart.rnplugin.tyrctpanelmanager;

/**
 * Empty marker type the device panel module implements.
 */
public interface ITYRCTPanelManagerSpec {
}
