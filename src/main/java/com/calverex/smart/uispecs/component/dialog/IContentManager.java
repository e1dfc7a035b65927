package com.calverex.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * The content part of a {@link FamilyDialog}: {@code a} is its view, {@code c} the listener it
 * reports to, and {@link #d()} what it holds (an input, a choice) for the footer's buttons to
 * hand on.
 */
public abstract class IContentManager {
    protected View a;
    protected WeakReference<Context> b;
    protected IDialogListener c;
    /** {@code a} and {@code b} under the names that the scene and light contents read. */
    protected View rootView;
    protected WeakReference<Context> contextRef;
    /** The dialog that shows this content, once it is shown. */
    protected Dialog dialog;

    public IContentManager(Context context, int layoutId, IDialogListener listener) {
        contextRef = b = new WeakReference<>(context);
        c = listener;
        if (context != null && layoutId != 0) {
            rootView = a = LayoutInflater.from(context).inflate(layoutId, null);
        }
    }

    /** The content's result, under its newer names as they hand on; none by default. */
    public Object d() {
        return getValue();
    }

    public Object getValue() {
        return getResult();
    }

    public Object getResult() {
        return null;
    }

    public Object getContent() {
        return d();
    }

    public Object getData() {
        return d();
    }

    public void bindDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    /** Binds the dialog that shows this content and gives the content's view. */
    public View createView(Dialog dialog) {
        bindDialog(dialog);
        return getView();
    }

    public View getView() {
        return a;
    }

    /** The content's view for the dialog that shows it. */
    public View getContentView(Dialog dialog) {
        return createView(dialog);
    }
}
