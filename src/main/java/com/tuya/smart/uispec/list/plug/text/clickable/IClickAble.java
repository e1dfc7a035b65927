/*
 * Lets a text list item take a click listener and expose its operator.
 */
package com.tuya.smart.uispec.list.plug.text.clickable;

import com.tuya.smart.uispec.list.operate.IOperator;
import com.tuya.smart.uispec.list.plug.text.OnTextItemClickListener;

public interface IClickAble {
    void setItemClickListener(OnTextItemClickListener itemClickListener);
    IOperator getOperator();
}
