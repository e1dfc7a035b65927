/*
 * Callback through which PanelDialog hands its inflated views and itself to a caller for binding.
 */
package com.tuya.smart.cmera.uiview.dialog;

import com.tuya.smart.camera.uiview.dialog.ViewHolder;
public interface IViewConvertListener {
    void convertView(ViewHolder holder, BaseDialog dialog);
}
