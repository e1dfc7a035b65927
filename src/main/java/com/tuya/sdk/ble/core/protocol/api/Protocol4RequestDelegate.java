/*
 * Activator delegate that also supplies the certificate and random-number actions of
 * IP4SuperSecurityAction.
 */
package com.tuya.sdk.ble.core.protocol.api;

public interface Protocol4RequestDelegate extends ProtocolActivatorDelegate {

    IP4SuperSecurityAction getSuperSecurityAction();
}
