/*
 * Mutable holder for a settings row with an icon URL, a title, a subtitle and flags for
 * clickability, arrow and bold title, and one of the SettingItemBean row types.
 */
package com.calverex.smart.ipc.panel.api.bean;

/**
 * 点击item实体类
 */

public class ClickItemBean implements SettingItemBean {
    String iconUrl;
    String subTitle;
    String title;
    boolean isClickable;
    /**
     * The only field with a non-default starting value: a new bean shows the arrow until
     * setShowArrow(false) is called, while the other two flags start false.
     */
    boolean isShowArrow = true;
    boolean isTitleBold;

    public String getIconUrl() {
        return iconUrl;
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

    public boolean isTitleBold() {
        return isTitleBold;
    }

    public void setClickable(boolean clickable) {
        isClickable = clickable;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setShowArrow(boolean showArrow) {
        isShowArrow = showArrow;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleBold(boolean titleBold) {
        isTitleBold = titleBold;
    }
}
