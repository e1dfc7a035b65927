/*
 * Empty interface; implementers take on no methods.
 */
package com.tuya.smart.api;

public interface ConfigLoadDelegate {
}
