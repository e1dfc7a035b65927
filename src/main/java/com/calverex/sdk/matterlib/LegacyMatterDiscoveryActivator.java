package com.calverex.sdk.matterlib;

import com.calverex.sdk.matter.activator.IMatterDiscoveryActivator;

/** What the plug-in hands out below Android 7.0, where Matter does not run. */
public class LegacyMatterDiscoveryActivator implements IMatterDiscoveryActivator {
}
