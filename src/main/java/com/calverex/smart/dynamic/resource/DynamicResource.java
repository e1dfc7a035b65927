package com.calverex.smart.dynamic.resource;

import android.content.Context;

/**
 * Dynamic resources: a screen's context is wrapped so that resources delivered after the
 * install could stand in for the packaged ones. With none delivered, the packaged ones are
 * the answer, so the context is handed back as it is.
 */
public final class DynamicResource {

    private DynamicResource() {
    }

    public static Context wrap(Context context) {
        return context;
    }

    public static Context wrapContext(Context context) {
        return wrap(context);
    }

    public static Context l(Context context) {
        return wrap(context);
    }

    /** The older video play screen's name for wrap. */
    public static Context init(Context context) {
        return wrap(context);
    }

    /** The older screens' name for wrap. */
    public static Context createLegacyContext(Context context) {
        return wrap(context);
    }
}
