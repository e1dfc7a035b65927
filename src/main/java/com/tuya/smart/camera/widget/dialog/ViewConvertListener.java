/*
 * Callback contract that fills a dialog's views through a ViewHolder.
 */
package com.tuya.smart.camera.widget.dialog;

import java.io.Serializable;

public abstract class ViewConvertListener implements Serializable
{
    protected abstract void convertView(ViewHolder holder, BaseDialog dialog);
}
