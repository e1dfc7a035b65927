/*
 * Injects the scene widget provider's members from the application-level component before any
 * broadcast is handled.
 */
package com.calverex.smart.scene.widget;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SceneAppWidget extends AppWidgetProvider{

    private final Object injectLock = new Object();

    private volatile boolean injected = false;

    /**
     * The injected flag is set only after the injection call returns, so if injection throws, the
     * next onReceive tries again.
     */
    protected void injectIfNeeded(Context context) {
        if (!injected) {
            synchronized (injectLock) {
                if (!injected) {
                    ((SceneAppWidget_GeneratedInjector)
                            BroadcastReceiverComponentManager.generatedComponent(context)).
                            injectSceneAppWidget(UnsafeCasts.unsafeCast(this));
                    injected = true;
                }
            }
        }
    }

    @CallSuper
    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection runs before super.onReceive, which dispatches to callbacks such as onUpdate,
        // so those callbacks see the fields already set.
        injectIfNeeded(context);
        super.onReceive(context, intent);
    }
}
