package com.calverex.smart.panel.utils;

import android.content.Context;

import com.calverex.smart.api.MicroContext;

/** The application context that the panel's reports read. */
public final class RNContext {
    public static Context context = MicroContext.getApplication();

    private RNContext() {
    }
}
