/*
 * Declares a message interface that has no methods.
 */
package com.tuya.smart.optimus.security.base.api.iview;

public interface ITuyaSecurityMessage {
}
