package com.calverex.smart.uispec.list.plug.text.button;

import com.calverex.smart.uispec.list.plug.text.TextBean;

/**
 * 按钮文本内容: a row that reads as a button, such as signing out
 */
public class ButtonTextBean extends TextBean {
}
