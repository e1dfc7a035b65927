/*
 * Concrete BaseDialog that leaves all view binding to the listener set with
 * setViewConvertListener, and shows the inflated layout unchanged when there is none. The listener
 * must be set before the view is created, because binding happens only then.
 */
package com.tuya.smart.cmera.uiview.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.tuya.smart.camera.uiview.dialog.ViewHolder;
public class PanelDialog extends  BaseDialog {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog1) {
        if (mViewConvertListener != null) {
            mViewConvertListener.convertView(holder, dialog1);        //布局转换
        }
    }
}
