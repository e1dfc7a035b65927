/*
 * Stands in as the activator below Android 7.0. Setup codes are still parsed, but discovery and
 * commissioning fail at once with 3000, and cancel and continue do nothing.
 */
package com.calverex.sdk.matterlib;

import com.calverex.sdk.matter.activator.IMatterActivator;
import com.calverex.sdk.matter.activator.SetupPayload;
import com.calverex.smart.sdk.api.MatterActivatorCallback;
import com.calverex.smart.sdk.api.MatterDiscoveryCallback;
import com.calverex.smart.sdk.bean.CommissioningParameters;

/** The activator below Android 7.0: setup codes are read, but no device is found or commissioned. */
public class LegacyMatterActivator implements IMatterActivator {
    /**
     * The one code both refusals use, with the message below.
     */
    static final String ERROR_UNSUPPORTED = "3000";
    static final String MESSAGE_UNSUPPORTED = "Matter needs Android 7.0 or later";

    @Override
    public SetupPayload parseSetupCode(String setupCode) {
        // Parsing does not depend on the Android version, so it still goes to the shared parser.
        return SetupPayloadParser.parse(setupCode);
    }

    @Override
    public void startDiscover(SetupPayload setupPayload, long timeout, long spaceId, MatterDiscoveryCallback listener) {
        // A null listener gets nothing, and no error is raised.
        if (listener != null) {
            listener.onError(ERROR_UNSUPPORTED, MESSAGE_UNSUPPORTED);
        }
    }

    @Override
    public void commissionDevice(CommissioningParameters commissioningParameters, MatterActivatorCallback callback) {
        if (callback != null) {
            callback.onError(ERROR_UNSUPPORTED, MESSAGE_UNSUPPORTED);
        }
    }

    /**
     * Nothing is ever started here, so there is nothing to cancel or to continue.
     */
    @Override
    public void cancelActivator() {
    }

    @Override
    public void continueCommissioningDevice(long deviceId, long nodeId, boolean isSuccess) {
    }
}
