package com.tuya.smart.cmera.uiview.dialog;

import unnamed.ViewHolder;

/**
 * Lets callers bind a dialog's views without subclassing it.
 */
public interface IViewConvertListener {
    void convertView(ViewHolder holder, BaseDialog dialog);
}
