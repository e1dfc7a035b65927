/*
 * Contract for text rows that take a click listener and expose an IOperator.
 */
package com.calverex.smart.uispec.list.plug.text.clickable;

import com.calverex.smart.uispec.list.operate.IOperator;
import com.calverex.smart.uispec.list.plug.text.OnTextItemClickListener;

public interface IClickAble {
    void setOnItemClickListener(OnTextItemClickListener itemClickListener);

    IOperator getOperator();
}
