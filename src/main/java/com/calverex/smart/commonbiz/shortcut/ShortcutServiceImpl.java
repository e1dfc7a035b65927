/*
 * Shortcut service whose factory returns a DeviceShortcutPlugin bound to the given context for
 * type 1, and null for every other type, so callers must handle null. onCreate does nothing.
 */
package com.calverex.smart.commonbiz.shortcut;

import android.content.Context;

import com.calverex.smart.commonbiz.shortcut.api.AbsShortcutService;
import com.tuya.smart.commonbiz.shortcut.api.IShortcutPlugin;

import java.util.Locale;

import unnamed.DeviceShortcutPlugin;

public class ShortcutServiceImpl extends AbsShortcutService {

    @Override
    public void onCreate() {
    }

    @Override
    public IShortcutPlugin factory(Context context, int type) {
        String.format(Locale.ENGLISH, "factory, type: %d", Integer.valueOf(type));
        // type 1 is the device shortcut
        return type == 1 ? new DeviceShortcutPlugin(context) : null;
    }
}
