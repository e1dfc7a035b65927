/*
 * Empty interface: it has no methods, constants or nested types.
 */
package com.tuya.smart.optimus.security.base.api;

public interface ITuyaSecurityServiceSdk {
}
