/*
 * One shared instance answers every access control list request with LegacyMatterActivator's
 * unsupported code and message, so nothing ever reaches a device.
 */
package com.calverex.sdk.matterlib;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IThingMatterFabricManager;

/** The fabric manager below Android 7.0, where no device is shared over Matter. */
public final class LegacyMatterFabricManager implements IThingMatterFabricManager {
    private static final LegacyMatterFabricManager INSTANCE = new LegacyMatterFabricManager();

    public static LegacyMatterFabricManager getInstance() {
        return INSTANCE;
    }

    /**
     * Notifying and writing follow the same path, so both report the same error.
     */
    @Override
    public void notifyAccessControlList(String devId, IThingResultCallback<Boolean> callback) {
        writeAccessControlList(devId, callback);
    }

    @Override
    public void writeAccessControlList(String devId, IThingResultCallback<Boolean> callback) {
        // A null callback is accepted; the request then ends with no answer at all.
        if (callback != null) {
            callback.onError(LegacyMatterActivator.ERROR_UNSUPPORTED, LegacyMatterActivator.MESSAGE_UNSUPPORTED);
        }
    }
}
