package com.calverex.smart.uispec.list.plug.text;

import com.calverex.smart.uispec.list.operate.OnItemClickListener;

/**
 * Click callback specialised to text rows.
 */
public interface OnTextItemClickListener extends OnItemClickListener<TextBean> {

}
