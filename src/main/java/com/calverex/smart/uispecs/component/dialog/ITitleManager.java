package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.ref.WeakReference;

/** The title part of a {@link FamilyDialog}: {@code a} is its view, inflated from the given layout. */
public abstract class ITitleManager {
    protected View a;
    protected WeakReference<Context> b;
    /** {@code a} and {@code b} under the names that the light title reads. */
    protected View rootView;
    protected WeakReference<Context> contextRef;

    public ITitleManager(Context context, int layoutId) {
        contextRef = b = new WeakReference<>(context);
        if (context != null && layoutId != 0) {
            rootView = a = LayoutInflater.from(context).inflate(layoutId, null);
        }
    }

    public View getView() {
        return a;
    }

    /** The title's view, as a dialog places it. */
    public View getTitleView() {
        return getView();
    }
}
