package com.tuya.smart.p2p;

/** The P2P SDK's listener that its device manager reports to; the SDK's client (unnamed.TuyaP2PImpl) is one. */
public abstract class P2PListenerBase {
}
