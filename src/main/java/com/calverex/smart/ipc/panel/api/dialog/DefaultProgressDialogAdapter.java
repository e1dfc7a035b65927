/*
 * Adapts an IProgressDialog implementation so it can be used as both a dialog wrapper and a
 * progress sink. The underlying Dialog goes to the parent adapter. The progress object itself is
 * kept weakly, and each setProgress overload forwards to it only while it is still reachable.
 */
package com.calverex.smart.ipc.panel.api.dialog;

import java.lang.ref.WeakReference;

public class DefaultProgressDialogAdapter<T extends IProgressDialog> extends DefaultDialogAdapter  implements IProgressDialog {
    private WeakReference<T> protocol;

    public DefaultProgressDialogAdapter(DialogBuilder builder,T dialog) {
        // A null dialog passes null upward and leaves protocol null, making every progress call
        // below a no-op.
        super(builder,dialog != null?dialog.getDialog() : null);
        if(dialog != null) {
            protocol = new WeakReference<>(dialog);
        }
    }

    /**
     * Forwards unchanged. Progress range and formatting are left to the wrapped implementation.
     */
    @Override
    public void setProgress(int progress) {
        if (protocol != null && protocol.get() != null) {
            protocol.get().setProgress(progress);
        }
    }

    @Override
    public void setProgress(int progress, String message) {
        if (protocol != null && protocol.get() != null) {
            protocol.get().setProgress(progress, message);
        }
    }

    @Override
    public void setProgress(int progress, long timeLeftInMill) {
        if (protocol != null && protocol.get() != null) {
            protocol.get().setProgress(progress, timeLeftInMill);
        }
    }

    @Override
    public void setProgress(int progress, String message, long timeLeftInMill) {
        if (protocol != null && protocol.get() != null) {
            protocol.get().setProgress(progress, message, timeLeftInMill);
        }
    }
}
