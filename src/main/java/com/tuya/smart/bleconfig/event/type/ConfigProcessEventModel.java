package com.tuya.smart.bleconfig.event.type;

/** Posted on the event bus when a BLE pairing step changes. */
public class ConfigProcessEventModel {
}
