/*
 * Declares nothing; any class can implement it without adding methods.
 */
package com.tuya.smart.optimus.security.base.api;

public interface ITuyaSecuritySceneSdk {
}
