package com.tuya.smart.uispec.list.plug.text;

import com.tuya.smart.uispec.list.operate.OnItemClickListener;

import com.calverex.smart.uispec.list.plug.text.TextBean;
/**
 * Click callback specialised to TextBean items.
 */
public interface OnTextItemClickListener extends OnItemClickListener<TextBean> {
    
}
