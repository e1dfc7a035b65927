package com.calverex.smart.android.blemesh.api;

/** The Bluetooth mesh SDK's pairing part, as the mesh component hands it out. */
public interface IThingBlueMeshConfig {
}
