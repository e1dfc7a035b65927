package com.calverex.smart.shortcuts;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

/**
 * Base type for the shortcuts micro-service; callers look it up by this class's name, so the
 * implementation must be registered under it.
 */
public abstract class AbsShortcutsService extends MicroService {

    /**
     * Update the dynamic shortcuts
     *
     * @param context context used to build and publish the shortcuts
     */
    public abstract void updateShortcuts(Context context);

}
