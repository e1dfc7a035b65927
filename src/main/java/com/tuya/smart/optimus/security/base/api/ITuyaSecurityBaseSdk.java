/*
 * Empty interface that declares no methods of its own.
 */
package com.tuya.smart.optimus.security.base.api;

public interface ITuyaSecurityBaseSdk {
}
