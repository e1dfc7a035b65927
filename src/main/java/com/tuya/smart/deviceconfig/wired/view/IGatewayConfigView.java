/*
 * Declares an interface with no methods, so a class can implement it without adding any code.
 */
package com.tuya.smart.deviceconfig.wired.view;

public interface IGatewayConfigView {
}
