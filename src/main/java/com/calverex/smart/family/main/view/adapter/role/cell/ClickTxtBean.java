package com.calverex.smart.family.main.view.adapter.role.cell;

import com.calverex.smart.uispec.list.bean.IUIItemBean;

/** A role page's row that opens something: its id, title, the text at its right and its arrow. */
public class ClickTxtBean implements IUIItemBean {
    private final String id;
    private String title;
    private String subtitle;
    private boolean showArrow = true;
    private boolean clickable = true;

    public ClickTxtBean(String id) {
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

    /** The text at the row's right (its value). */
    public String getSubtitle() {
        return subtitle;
    }

    public void setRightText(String text) {
        this.subtitle = text;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }
}
