package com.calverex.sdk.matterlib;

import com.calverex.smart.sdk.api.IThingMatterDevice;

/** What the plug-in hands out below Android 7.0, where Matter does not run. */
public class LegacyMatterDevice implements IThingMatterDevice {
}
