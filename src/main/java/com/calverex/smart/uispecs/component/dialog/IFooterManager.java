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
    /** {@code d} under the name that the light footers read. */
    protected IContentManager contentManager;

    public IFooterManager(Context context, int layoutId, BooleanConfirmAndCancelListener listener) {
        b = new WeakReference<>(context);
        e = listener;
        if (context != null && layoutId != 0) {
            a = LayoutInflater.from(context).inflate(layoutId, null);
        }
    }

    /** Binds the content whose result the buttons report. */
    public void b(IContentManager contentManager) {
        this.contentManager = d = contentManager;
    }

    public void bindContent(IContentManager contentManager) {
        b(contentManager);
    }

    /*
     * The fields under the names of the light footers (Kotlin reads them as properties), handing
     * on to the fields themselves, as the dialog is cleared while it is open.
     */
    protected View getFooterView() { return a; }
    protected View getMContentView() { return a; }
    protected BooleanConfirmAndCancelListener getListener() { return e; }
    protected BooleanConfirmAndCancelListener getMListener() { return e; }
    protected IContentManager getMContentManager() { return d; }
    protected Dialog getDialog() { return c; }
    protected void setDialog(Dialog dialog) { c = dialog; }
    protected Dialog getMDialog() { return c; }
    protected void setMDialog(Dialog dialog) { c = dialog; }

    /** The footer's view, closing {@code dialog} on its buttons. */
    public View getView(Dialog dialog) {
        c = dialog;
        return a;
    }

    /** The footer's view for the dialog that shows it. */
    public View getFooterView(Dialog dialog) {
        return getView(dialog);
    }
}
