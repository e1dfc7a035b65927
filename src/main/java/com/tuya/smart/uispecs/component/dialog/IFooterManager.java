/*
 * Contract for a dialog footer: its view and bound content.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.view.View;

public interface IFooterManager {

    View getView(Dialog dialog);

    void setContent(IContentManager manager);
}
