package com.calverex.smart.device.edit;

import com.calverex.smart.android.network.Business;

/**
 * A device's or group's edits (the manager GroupInfoRepositoryImpl takes).
 */
public interface IDeviceEditManager {

    /** Gives the group the icon at this address; the listener hears the address. */
    void uploadGroupIcon(long groupId, String iconUrl, Business.ResultListener<String> listener);
}
