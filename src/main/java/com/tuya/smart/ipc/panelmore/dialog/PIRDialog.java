/*
 * Defines a dialog whose view setup is handed entirely to an optional IViewConvertListener.
 */
package com.tuya.smart.ipc.panelmore.dialog;

import android.os.Bundle;

import com.tuya.smart.camera.uiview.dialog.BaseDialog;
import com.tuya.smart.camera.uiview.dialog.IViewConvertListener;
import com.tuya.smart.camera.uiview.dialog.ViewHolder;

@Deprecated
public class PIRDialog extends BaseDialog {
    private IViewConvertListener listener;

    @Override
    public void convertView(ViewHolder viewHolder, BaseDialog baseDialog) {
        // With no listener set, the dialog's view is left as BaseDialog inflated it.
        if (listener != null) {
            listener.convertView(viewHolder, baseDialog);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
