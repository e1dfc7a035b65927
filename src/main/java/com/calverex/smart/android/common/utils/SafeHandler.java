package com.calverex.smart.android.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler that holds its screen weakly: once the activity is gone, or after destroy(), messages are
 * dropped, and an exception thrown while a message is handled is logged instead of ending the app.
 */
public class SafeHandler extends Handler {
    private static final String TAG = "SafeHandler";

    private WeakReference<Context> contextRef;
    private boolean destroyed;

    public SafeHandler() {
        super(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    }

    public SafeHandler(Looper looper) {
        super(looper);
    }

    public SafeHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }

    public SafeHandler(Context context, Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
        contextRef = new WeakReference<>(context);
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (destroyed || isContextGone()) {
            return;
        }
        try {
            super.dispatchMessage(msg);
        } catch (Exception e) {
            L.e(TAG, "dispatchMessage error", e);
        }
    }

    private boolean isContextGone() {
        if (contextRef == null) {
            return false;
        }
        Context context = contextRef.get();
        if (context == null) {
            return true;
        }
        return context instanceof Activity && ((Activity) context).isFinishing();
    }

    /** Removes every pending message and callback and drops those that come later. */
    public void destroy() {
        destroyed = true;
        removeCallbacksAndMessages(null);
    }
}
