/*
 * Contract for a dialog's content: its view and its result.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.view.View;

public interface IContentManager {
    View getView(Dialog dialog);
    Object getResult();
}
