package com.calverex.sdk.matterlib;

import com.calverex.sdk.matter.activator.IMatterBridge;
import com.calverex.sdk.matter.activator.IMatterSupport;
import com.calverex.sdk.matter.presenter.ThingMatterDeviceActivator;

/**
 * The Matter activator that the plug-in hands out on Android N and later: the app's own
 * commissioning, plus the hook where the app registers its Google Play Services bridge.
 */
public class MatterActivator extends ThingMatterDeviceActivator {
    private static volatile IMatterBridge matterBridge;

    private static final IMatterSupport MATTER_SUPPORT = new IMatterSupport() {
        @Override
        public void registerMatterSupportBridge(IMatterBridge bridge) {
            matterBridge = bridge;
        }
    };

    @Override
    public IMatterSupport getMatterSupport() {
        return MATTER_SUPPORT;
    }

    /** The bridge that the app registered, or null. */
    public static IMatterBridge getMatterBridge() {
        return matterBridge;
    }
}
