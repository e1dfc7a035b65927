/*
 * Holds the Android context, the Litho ComponentContext, an Env and a MistComponentItem, which are
 * passed together through the template build.
 */
package com.tuya.smart.litho.mist;

import android.content.Context;
import android.util.DisplayMetrics;

import com.facebook.litho.ComponentContext;
import com.tuya.smart.litho.mist.api.Env;

public class MistComponentContext {
    public Context context;
    public ComponentContext componentContext;
    public final MistComponentItem item;
    public final Env env;


    public MistComponentContext(Context context, ComponentContext componentContext, Env env,
        MistComponentItem item) {
        this.context = context;
        this.componentContext = componentContext;
        this.env = env;
        this.item = item;
    }

    /**
     * Metrics come from the current Android context's resources, so they follow whatever context
     * is assigned to the field.
     */
    public DisplayMetrics getDisplayMetrics() {
        return context.getResources().getDisplayMetrics();
    }
}
