package com.calverex.smart.android.base;

import android.app.Application;

import com.calverex.smart.sdk.ThingSdk;

import de.greenrobot.event.EventBus;

/** The base SDK's entry points under the name its modules use: the same as {@link ThingSdk}'s. */
public class FenriRaSdk {

    public static Application getApplication() {
        return ThingSdk.getApplication();
    }

    public static EventBus getEventBus() {
        return ThingSdk.getEventBus();
    }
}
