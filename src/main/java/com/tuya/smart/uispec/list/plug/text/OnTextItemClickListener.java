package com.tuya.smart.uispec.list.plug.text;

import com.tuya.smart.uispec.list.operate.OnItemClickListener;

import unnamed.BaseTextItemBean;

/**
 * Click callback specialised to BaseTextItemBean items.
 */
public interface OnTextItemClickListener extends OnItemClickListener<BaseTextItemBean> {
    
}
