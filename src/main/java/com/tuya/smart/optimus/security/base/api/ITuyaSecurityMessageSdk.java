/*
 * Interface with no members, so implementing it requires no methods.
 */
package com.tuya.smart.optimus.security.base.api;

public interface ITuyaSecurityMessageSdk {
}
