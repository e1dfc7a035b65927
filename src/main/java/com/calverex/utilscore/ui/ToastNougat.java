/*
 * On API 25 only, wraps a Toast's internal handler so that anything thrown while its messages are
 * dispatched is logged instead of propagating. The static block looks up, by reflection, the Toast
 * field "mTN" and the "mHandler" field declared on that field's type. hook(toast) reads the TN
 * object from the toast, reads its handler, and swaps in a SafeHandler that forwards handleMessage
 * to the original. If the lookup fails when the class loads, the fields stay null, and the error
 * hook then hits is caught and logged.
 */
package com.calverex.utilscore.ui;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.calverex.utilscore.logger.ThingLogUtil;

import java.lang.reflect.Field;

public class ToastNougat {

    private static Field tnField;
    private static Field handlerField;

    /**
     * Handler that forwards messages to the wrapped handler and swallows
     * anything thrown while dispatching.
     */
    private static class SafeHandler extends Handler {

        /**
         * Original handler taken from the toast's TN object; every handleMessage call is forwarded
         * to it.
         */
        private Handler delegate;

        public SafeHandler(Handler handler) {
            this.delegate = handler;
        }

        @Override // android.os.Handler
        public void dispatchMessage(Message message) {
            try {
                // Handler.dispatchMessage runs a message's Runnable callback directly and
                // otherwise calls handleMessage below, so both paths run inside this try.
                super.dispatchMessage(message);
            } catch (Throwable th) {
                ThingLogUtil.error("ToastNougat", "dispatchMessage error" + th);
            }
        }

        @Override // android.os.Handler
        public void handleMessage(Message message) {
            // Forwarding keeps the toast's own message handling, so only the exception handling
            // changes.
            this.delegate.handleMessage(message);
            ThingLogUtil.debug("ToastNougat", "handleMessage, transfer");
        }
    }

    static {
        try {
            // Fields are resolved only on this API level, matching the check in hook; on other
            // levels both stay null.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                Field declaredField = Toast.class.getDeclaredField("mTN");
                tnField = declaredField;
                declaredField.setAccessible(true);
                Field declaredField2 = tnField.getType().getDeclaredField("mHandler");
                handlerField = declaredField2;
                declaredField2.setAccessible(true);
            }
        } catch (Throwable th) {
            ThingLogUtil.error("ToastNougat", "reflect error: " + th);
        }
    }

    private ToastNougat() {
    }

    /**
     * On API 25 replaces the toast's internal handler with a {@link SafeHandler}.
     */
    public static void hook(Toast toast) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) {
            return;
        }
        try {
            // If the static lookup failed, tnField is null here and the resulting exception is
            // caught below.
            Object obj = tnField.get(toast);
            Handler handler = (Handler) handlerField.get(obj);
            // A null handler leaves the toast untouched and is only logged.
            if (handler != null) {
                handlerField.set(obj, new SafeHandler(handler));
            } else {
                ThingLogUtil.error("ToastNougat", "preHandler is null");
            }
        } catch (Throwable th) {
            ThingLogUtil.error("ToastNougat", "hook error: " + th);
        }
    }
}
