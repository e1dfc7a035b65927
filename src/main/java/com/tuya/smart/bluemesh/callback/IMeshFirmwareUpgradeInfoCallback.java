/*
 * Empty callback type for mesh firmware upgrade info; it declares no methods.
 */
package com.tuya.smart.bluemesh.callback;

public interface IMeshFirmwareUpgradeInfoCallback {
}
