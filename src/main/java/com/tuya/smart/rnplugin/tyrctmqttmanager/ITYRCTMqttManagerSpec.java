/*
 * Empty marker interface the MQTT manager module implements, declaring no methods.
 */
package com.tuya.smart.rnplugin.tyrctmqttmanager;

public interface ITYRCTMqttManagerSpec {}
