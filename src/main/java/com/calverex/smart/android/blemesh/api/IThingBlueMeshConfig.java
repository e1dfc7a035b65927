package com.calverex.smart.android.blemesh.api;

import com.calverex.smart.android.blemesh.builder.ThingBlueMeshActivatorBuilder;
import com.calverex.smart.sdk.api.bluemesh.IThingBlueMeshActivator;

/** The Bluetooth mesh SDK's pairing part, as the mesh component hands it out. */
public interface IThingBlueMeshConfig {

    /** A run that adds the builder's found mesh devices through a gateway on its Wi-Fi network. */
    IThingBlueMeshActivator newWifiActivator(ThingBlueMeshActivatorBuilder builder);
}
