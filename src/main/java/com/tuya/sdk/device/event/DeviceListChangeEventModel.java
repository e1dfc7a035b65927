/*
 * Carries no data, so a receiver learns only that the event occurred.
 */
package com.tuya.sdk.device.event;

public class DeviceListChangeEventModel {
}
