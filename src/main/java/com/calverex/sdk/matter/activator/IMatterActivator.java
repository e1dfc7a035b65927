package com.calverex.sdk.matter.activator;

/**
 * Adds Matter devices: reads a setup code, and resumes a commissioning that waits on the app.
 */
public interface IMatterActivator {

    /** The payload that a setup code (QR or manual pairing code) holds, or null for a bad code. */
    SetupPayload parseSetupCode(String setupCode);

    /** Resumes the commissioning of the device, telling it whether the app's check passed. */
    void continueCommissioningDevice(long deviceId, long nodeId, boolean isSuccess);

    /** Commissioning through Google Play Services, where the app registers its bridge. */
    IMatterSupport getMatterSupport();
}
