/*
 * Marker interface with no methods; implementing it adds no obligations.
 */
package com.tuya.smart.interior.device;

public interface ITuyaDeviceCommunicationListener {
}
