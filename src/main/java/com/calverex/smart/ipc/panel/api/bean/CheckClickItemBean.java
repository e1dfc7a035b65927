/*
 * Mutable holder for a settings row that pairs a title and subtitle with a checkbox status, and
 * one of the SettingItemBean row types; each accessor reads or writes its field directly, with no
 * checks.
 */
package com.calverex.smart.ipc.panel.api.bean;

/**
 * 点击带勾选框的item实体类
 */

public class CheckClickItemBean implements SettingItemBean{
    private String title;
    String subTitle;
    boolean isClickable;
    boolean textIsSelectable = false;

    /**
     * An int rather than a boolean, so any integer is accepted, and it starts at 0; this class
     * gives the values no meaning.
     */
    int checkboxStatus;
    boolean isShowArrow = true;

    public int getCheckboxStatus() {
        return checkboxStatus;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public boolean isClickable() {
        return isClickable;
    }

    public boolean isShowArrow() {
        return isShowArrow;
    }

    public boolean isTextIsSelectable() {
        return textIsSelectable;
    }

    public void setCheckboxStatus(int checkboxStatus) {
        this.checkboxStatus = checkboxStatus;
    }

    public void setClickable(boolean clickable) {
        isClickable = clickable;
    }

    public void setShowArrow(boolean showArrow) {
        isShowArrow = showArrow;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTextIsSelectable(boolean textIsSelectable) {
        this.textIsSelectable = textIsSelectable;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
