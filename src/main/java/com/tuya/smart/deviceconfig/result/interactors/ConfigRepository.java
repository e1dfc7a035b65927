/*
 * Repository contract with one call returning a configuration status as an int.
 */
package com.tuya.smart.deviceconfig.result.interactors;

public interface ConfigRepository {
    int getConfigStatus();
}
