/*
 * Dialog whose view setup is handed to a ViewConvertListener: convertView forwards the holder and
 * this dialog to it, and does nothing when no listener is set.
 */
package com.tuya.smart.camera.widget.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;

public class NormalDialog extends BaseDialog {

    private ViewConvertListener mViewConvertListener;

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        if (mViewConvertListener != null) {
            mViewConvertListener.convertView(holder, dialog);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns this, so the listener can be set in a builder-style chain.
     */
    public NormalDialog setmViewConvertListener(ViewConvertListener mViewConvertListener) {
        this.mViewConvertListener = mViewConvertListener;
        return this;
    }
}
