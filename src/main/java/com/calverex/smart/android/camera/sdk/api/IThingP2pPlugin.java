package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.p2p.api.IThingP2P;
import com.tuya.smart.p2p.toolkit.api.IBuilder;

/** The P2P SDK's component, found through PluginManager: the P2P client and its config builder. */
public interface IThingP2pPlugin {
    IThingP2P getP2P();

    IBuilder getP2PBuilder();
}
