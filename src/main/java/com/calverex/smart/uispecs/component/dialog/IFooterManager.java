package com.calverex.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * The button part of a {@link FamilyDialog}: {@code a} is its view, {@code c} the dialog it
 * closes, {@code d} the content whose result its buttons hand to the listener {@code e}.
 */
public abstract class IFooterManager {
    protected View a;
    protected WeakReference<Context> b;
    protected Dialog c;
    protected IContentManager d;
    protected BooleanConfirmAndCancelListener e;

    public IFooterManager(Context context, int layoutId, BooleanConfirmAndCancelListener listener) {
        b = new WeakReference<>(context);
        e = listener;
        if (context != null && layoutId != 0) {
            a = LayoutInflater.from(context).inflate(layoutId, null);
        }
    }

    /** Binds the content whose result the buttons report. */
    public void b(IContentManager contentManager) {
        d = contentManager;
    }

    public void bindContent(IContentManager contentManager) {
        b(contentManager);
    }

    /** The footer's view, closing {@code dialog} on its buttons. */
    public View getView(Dialog dialog) {
        c = dialog;
        return a;
    }
}
