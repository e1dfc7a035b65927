/*
 * Every call fails at once. The pipeline check answers false, and each request calls its
 * callback's onError with LegacyMatterActivator's unsupported code and message on the caller's
 * thread before it returns.
 */
package com.calverex.sdk.matterlib;

import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingMatterMultipleFabricDevice;
import com.calverex.smart.sdk.api.IThingMultipleFabricCallback;
import com.calverex.smart.sdk.bean.OperationalFabricInfo;

import java.util.List;

/** A shared device below Android 7.0: no session to it can be opened. */
public class LegacyMatterMultipleFabricDevice implements IThingMatterMultipleFabricDevice {

    /**
     * This is false for every device, so a caller that checks it first never reaches the requests
     * below.
     */
    @Override
    public boolean checkPipelineAvailable() {
        return false;
    }

    @Override
    public void sendEnhancedCommissioningCommand(boolean useNetworkInfo, IThingMultipleFabricCallback callback) {
        // Unlike the legacy fabric manager, there is no null check here, so a null callback throws
        // NullPointerException.
        callback.onError(LegacyMatterActivator.ERROR_UNSUPPORTED, LegacyMatterActivator.MESSAGE_UNSUPPORTED);
    }

    @Override
    public void removeFabric(int fabricIndex, IThingDataCallback<Integer> callback) {
        callback.onError(LegacyMatterActivator.ERROR_UNSUPPORTED, LegacyMatterActivator.MESSAGE_UNSUPPORTED);
    }

    @Override
    public void readFabrics(IThingDataCallback<List<OperationalFabricInfo>> callback) {
        callback.onError(LegacyMatterActivator.ERROR_UNSUPPORTED, LegacyMatterActivator.MESSAGE_UNSUPPORTED);
    }
}
