package com.calverex.smart.uispec.list.plug.text.clickable;

import com.calverex.smart.uispec.list.plug.text.TextBean;

/**
 * 可点击 的 文本内容
 * 默认不可点击
 */
public class ClickableTextBean extends TextBean {
    /**
     * False by default. This only controls whether the click icon is shown, and does not control
     * click handling.
     */
    private boolean clickable = false;//可否点击

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /** The title is the row's main text. */
    public String getTitle() {
        return getText();
    }

    public void setTitle(String title) {
        setText(title);
    }
}
