/*
 * Dialog listener that receives the ContentTypeListItem.ListItemBean of a clicked list item.
 */
package com.tuya.smart.uispecs.component.dialog;

import com.calverex.smart.uispecs.component.dialog.IDialogListener;

import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeListItem;

public interface OnListItemClickListener extends IDialogListener {
    void onItemClick(ContentTypeListItem.ListItemBean itemBean);
}
