package com.calverex.smart.android.blemesh.api;

import com.calverex.smart.sdk.api.ILightThingGroup;

/**
 * A light group on a Bluetooth mesh (ILightThingBlueMeshPlugin.newSigMeshGroupInstance): the light
 * group's calls, which its callers hand to the group list models as an ILightThingGroup.
 */
public interface ILightThingBlueMeshGroup extends ILightThingGroup {
}
