package com.calverex.smart.ipc.camera.ttt.base;

import android.app.Activity;
import android.content.Context;

import com.calverex.android.universal.base.TUNIContext;

/**
 * The base of a plug-in's implementation (TTTCameraManagerImpl): it keeps the mini app's context
 * that the plug-in was made with, and gives its activity and Android context.
 */
public abstract class BaseUniImpl {

    private final TUNIContext context;

    public BaseUniImpl(TUNIContext context) {
        this.context = context;
    }

    protected TUNIContext getUniContext() {
        return context;
    }

    protected Activity getActivity() {
        return context != null ? context.getActivity() : null;
    }

    protected Context getContext() {
        return context != null ? context.getContext() : null;
    }
}
