/*
 * Callback that fills or wires an inflated dialog layout through its ViewHolder.
 */
package com.tuya.smart.camera.uiview.dialog;

public interface IViewConvertListener {
    void convertView(ViewHolder holder, final BaseDialog dialog);
}
