package com.calverex.smart.privatecloud.plug.api;

/**
 * The private-cloud plug-in: which cloud the app runs against and what that cloud supports.
 */
public interface IPlugPrivateCloud {

    /**
     * @return the cloud mode; 1 and 2 are the private-cloud modes
     */
    int getCloudMode();

    boolean isNearUnlockSupported();
}
