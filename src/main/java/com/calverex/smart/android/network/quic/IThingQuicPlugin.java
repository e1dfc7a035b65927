package com.calverex.smart.android.network.quic;

/**
 * The QUIC component (thing_components.properties names its implementation): the Cronet-backed
 * request manager, and whether the Cronet provider can be had. Written from its implementation
 * {@link ThingQuicPlugin}, at the newest name of the older {@code ITuyaQuicPlugin}.
 */
public interface IThingQuicPlugin {

    IFenriRaQuicManager getFenriRaQuicManager();

    boolean isAvailable();
}
