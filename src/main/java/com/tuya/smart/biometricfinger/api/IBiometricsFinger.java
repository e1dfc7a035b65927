/*
 * Empty marker interface for the fingerprint feature; it declares no methods.
 */
package com.tuya.smart.biometricfinger.api;

public interface IBiometricsFinger {
}
