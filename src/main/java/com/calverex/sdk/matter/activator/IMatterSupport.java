package com.calverex.sdk.matter.activator;

/**
 * The Matter activator's hook for commissioning through Google Play Services: the app registers
 * the bridge that runs it.
 */
public interface IMatterSupport {

    void registerMatterSupportBridge(IMatterBridge bridge);
}
