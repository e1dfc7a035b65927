package com.calverex.smart.family.main.view.adapter.role.cell;

import android.os.Bundle;

import com.calverex.smart.uispec.list.bean.IUIItemBean;

/**
 * A role manager row with a title and a line under it: its id, whether it shows an arrow, and what a
 * tap hands on (a role's row carries the role as keyRoleInfo).
 */
public class SubTitleTextBean implements IUIItemBean {
    private final String id;
    private String title;
    private String subTitle;
    private Bundle extra;
    private boolean showArrow;

    public SubTitleTextBean(String id) {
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

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public Bundle getExtra() {
        return extra;
    }

    public void setExtra(Bundle extra) {
        this.extra = extra;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }
}
