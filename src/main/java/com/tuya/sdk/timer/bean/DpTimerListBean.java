/*
 * Pairs a category status with a list of GroupTimerBean entries, each holding its own DpTimerBean
 * list. The fields are public, and the accessors do no copying or checks.
 */
package com.tuya.sdk.timer.bean;

import java.util.ArrayList;

public class DpTimerListBean {

    public CategoryStatusBean category;
    public ArrayList<GroupTimerBean> groups;


    public CategoryStatusBean getCategory() {
        return category;
    }

    public ArrayList<GroupTimerBean> getGroups() {
        return groups;
    }

    public void setCategory(CategoryStatusBean category) {
        this.category = category;
    }

    public void setGroups(ArrayList<GroupTimerBean> groups) {
        this.groups = groups;
    }
}
