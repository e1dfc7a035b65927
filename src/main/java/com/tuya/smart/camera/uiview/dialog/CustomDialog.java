/*
 * Lets callers supply the view setup: convertView forwards the holder to the listener set with
 * setmViewConvertListener and does nothing when none is set. BaseDialog.setViewConvertListener
 * fills a different field, which is not consulted here.
 */
package com.tuya.smart.camera.uiview.dialog;

import android.os.Bundle;

public class CustomDialog extends BaseDialog {
    private IViewConvertListener mViewConvertListener;

    public void convertView(ViewHolder holder, final BaseDialog dialog) {
        if (mViewConvertListener != null) {
            mViewConvertListener.convertView(holder, dialog);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public CustomDialog setmViewConvertListener(IViewConvertListener viewConvertListener) {
        this.mViewConvertListener = viewConvertListener;
        return this;
    }
}
