package com.calverex.smart.control.view;

/**
 * Sync control of a device: the model side that DevSyncControlModel implements (the members it
 * overrides).
 */
public interface IDevSyncControl {

    interface IDevSyncControlModel {

        /** The sync control groups and devices a device may follow, in a room. */
        void queryMultiControlGroupInfo(long roomId, String devId);

        /** Saves a sync control group under a name in a home (space). */
        void updateDeviceSyncControlGroup(long groupId, String name, long spaceId, long devGroupId);

        void onDestroy();
    }
}
