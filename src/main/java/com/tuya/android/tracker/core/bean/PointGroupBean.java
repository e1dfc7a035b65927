/*
 * Data holder for one group of tracked points: a key, name, order and app version, with the
 * group's points split into start, middle and end lists of PointBean. Fields are public and also
 * reached through matching getters and setters, which read and write the same fields with no
 * copying or checks, and the lists stay null until set.
 */
package com.tuya.android.tracker.core.bean;

import com.calverex.android.tracker.core.bean.PointBean;

import java.util.ArrayList;

public class PointGroupBean {
    public String appVersion;
    public int order;
    public String groupKey;
    public String groupName;
    /**
     * Getters return these list objects themselves, so edits through a returned list change the
     * bean.
     */
    public ArrayList<PointBean> startPoints;
    public ArrayList<PointBean> middlePoints;
    public ArrayList<PointBean> endPoints;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getGroupKey() {
        return groupKey;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public ArrayList<PointBean> getStartPoints() {
        return startPoints;
    }

    public void setStartPoints(ArrayList<PointBean> startPoints) {
        this.startPoints = startPoints;
    }

    public ArrayList<PointBean> getMiddlePoints() {
        return middlePoints;
    }

    public void setMiddlePoints(ArrayList<PointBean> middlePoints) {
        this.middlePoints = middlePoints;
    }

    public ArrayList<PointBean> getEndPoints() {
        return endPoints;
    }

    public void setEndPoints(ArrayList<PointBean> endPoints) {
        this.endPoints = endPoints;
    }
}
