package com.tuya.sdk.bluetooth;

import com.calverex.smart.android.blemesh.api.IThingBlueMeshConfig;

/** The mesh plug-in's activator configuration (the name the plug-in gives it; its interface has no member). */
public class TuyaBlueMeshConfig implements IThingBlueMeshConfig {
}
