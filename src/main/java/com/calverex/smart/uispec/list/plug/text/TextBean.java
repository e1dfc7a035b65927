package com.calverex.smart.uispec.list.plug.text;

import android.os.Bundle;

import com.calverex.smart.uispec.list.bean.IUIItemBean;

/**
 * 文本内容
 */
public abstract class TextBean implements IUIItemBean {
    /**
     * Extras can be set but have no getter on this class.
     */
    private int style;//字体样式
    private String text;//主标题
    private String subtitle;//副标题

    /**
     * Holds extra data supplied by the caller. It is not read by any code in this class.
     */
    private Bundle extras;//携带的其他内容
    private String tag;//所属菜单项的标记

    public int getStyle() {
        return style;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getText() {
        return text;
    }

    /** getText under the short name the list's view holders call. */
    public String c() {
        return text;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
