package com.calverex.smart.family.main.view.adapter.role.cell;

import com.calverex.smart.uispec.list.bean.IUIItemBean;

/** A role page's title row: its id, its text, its colour and whether a tap reaches the page. */
public class TitleTextBean implements IUIItemBean {
    private final String id;
    private String title;
    private boolean clickable;
    private int textColor;

    public TitleTextBean(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
