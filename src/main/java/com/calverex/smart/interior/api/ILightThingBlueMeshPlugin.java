package com.calverex.smart.interior.api;

import com.calverex.smart.android.blemesh.api.ILightThingBlueMeshGroup;

/**
 * Plugin entry point that creates sig mesh group instances by numeric group id.
 */
public interface ILightThingBlueMeshPlugin {

    /**
     * get sig mesh group instance
     *
     * @param groupId group id
     * @return {@link ILightThingBlueMeshGroup}
     */
    ILightThingBlueMeshGroup newSigMeshGroupInstance(long groupId);
}
