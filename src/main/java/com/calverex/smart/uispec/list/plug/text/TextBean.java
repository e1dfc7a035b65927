package com.calverex.smart.uispec.list.plug.text;

import android.os.Bundle;

import com.calverex.smart.uispec.list.bean.IUIItemBean;

/**
 * 文本内容
 */
public abstract class TextBean implements IUIItemBean {
    private int style;//字体样式
    private String text;//主标题
    private String subtitle;//副标题

    /** Extra data of the row (a web row's "url"). */
    private Bundle extras;//携带的其他内容
    private String tag;//所属菜单项的标记
    private int actionId;//菜单项的动作 id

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

    public Bundle getExtras() {
        return extras;
    }

    /** The menu entry's action (an id of the panel "more" page's actions). */
    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    /** The panel screens name the row's tag its key. */
    public String getKey() {
        return getTag();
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
