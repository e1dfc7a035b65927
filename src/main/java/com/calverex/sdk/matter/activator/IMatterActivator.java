package com.calverex.sdk.matter.activator;

import com.calverex.smart.sdk.api.MatterActivatorCallback;
import com.calverex.smart.sdk.api.MatterDiscoveryCallback;
import com.calverex.smart.sdk.bean.CommissioningParameters;

/**
 * Adds Matter devices: reads a setup code, finds the device it names, commissions it into the
 * home, and resumes a commissioning that waits on the app.
 */
public interface IMatterActivator {

    /** The payload that a setup code (QR or manual pairing code) holds, or null for a bad code. */
    SetupPayload parseSetupCode(String setupCode);

    /** Finds the device of the payload over Bluetooth and the network, within the timeout. */
    void startDiscover(SetupPayload setupPayload, long timeout, long spaceId, MatterDiscoveryCallback listener);

    /** Commissions the discovered device and binds it in the home. */
    void commissionDevice(CommissioningParameters commissioningParameters, MatterActivatorCallback callback);

    /** Stops the discovery or commissioning in progress. */
    void cancelActivator();

    /** Resumes the commissioning of the device, telling it whether the app's check passed. */
    void continueCommissioningDevice(long deviceId, long nodeId, boolean isSuccess);

    /** Commissioning through Google Play Services, where the app registers its bridge; none by default. */
    default IMatterSupport getMatterSupport() {
        return null;
    }
}
