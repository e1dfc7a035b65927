package com.calverex.stencil.utils;

import android.content.Context;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

/**
 * The screens' event counting: each event goes to the app's statistics service, errors go to
 * the log. Without the service the events are dropped.
 */
public final class UmengHelper {

    private static final String TAG = "UmengHelper";

    private UmengHelper() {
    }

    public static void event(Context context, String eventId) {
        StatService statService = MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            statService.event(eventId);
        }
    }

    public static void onEvent(Context context, String eventId) {
        event(context, eventId);
    }

    public static void trackEvent(Context context, String eventId) {
        event(context, eventId);
    }

    public static void error(Context context, String message) {
        L.e(TAG, message);
    }

    public static void error(Context context, Throwable throwable) {
        L.e(TAG, String.valueOf(throwable), throwable);
    }
}
