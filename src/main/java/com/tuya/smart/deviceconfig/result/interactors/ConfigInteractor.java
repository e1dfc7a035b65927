/*
 * Contract with one call that returns a configuration status as an int.
 */
package com.tuya.smart.deviceconfig.result.interactors;

public interface ConfigInteractor {
    int getConfigStatus();
}
