/*
 * Service base type that exposes dynamic launcher-shortcut creation for a given Android context.
 */
package com.tuya.smart.shortcuts;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsShortcutsService extends MicroService {

    public abstract void createShortcuts(Context context);
}
