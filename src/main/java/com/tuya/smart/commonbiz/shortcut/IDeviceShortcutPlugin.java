/*
 * Shortcut plugin typed to device parameters, adding a call that creates a device shortcut and
 * returns a boolean.
 */
package com.tuya.smart.commonbiz.shortcut;

import android.content.Context;

import com.tuya.smart.commonbiz.shortcut.api.IShortcutPlugin;

import unnamed.DeviceShortcutParams;

public interface IDeviceShortcutPlugin extends IShortcutPlugin<DeviceShortcutParams> {
    boolean createDeviceShortcut(Context context, DeviceShortcutParams params);
}
