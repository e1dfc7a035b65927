/*
 * Declares an empty interface with no methods or constants.
 */
package com.tuya.smart.config;

public interface ITuyaEZConfig {
}
