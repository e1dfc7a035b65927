/*
 * Spec interface for the remote reboot plugin; it declares no methods.
 */
package com.calverex.smart.plugin.tuniremoterebootmanager;

public interface ITUNIRemoteRebootManagerSpec {
}
