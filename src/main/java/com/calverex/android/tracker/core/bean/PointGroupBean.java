/*
 * Holds one configured tracking group: start, middle and end point lists, plus a key, a name, an
 * order and a minimum app version. LinkPointHelper keeps a group only when the running app version
 * passes the appVersion check. Per page event it tries the start points first, and tries end and
 * middle points only when no start point matched. Getters return the stored list references
 * themselves, and any list may be null.
 */
package com.calverex.android.tracker.core.bean;

import java.util.ArrayList;

public class PointGroupBean {
    /**
     * Minimum app version for this group; if it is empty, LinkPointHelper's version check returns
     * false and the group is never loaded.
     */
    String appVersion;
    ArrayList<PointBean> endPoints;
    String groupKey;
    String groupName;
    ArrayList<PointBean> middlePoints;
    int order;
    ArrayList<PointBean> startPoints;

    public String getAppVersion() {
        return this.appVersion;
    }

    public ArrayList<PointBean> getEndPoints() {
        return this.endPoints;
    }

    public String getGroupKey() {
        return this.groupKey;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public ArrayList<PointBean> getMiddlePoints() {
        return this.middlePoints;
    }

    public int getOrder() {
        return this.order;
    }

    public ArrayList<PointBean> getStartPoints() {
        return this.startPoints;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setEndPoints(ArrayList<PointBean> endPoints) {
        this.endPoints = endPoints;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setMiddlePoints(ArrayList<PointBean> middlePoints) {
        this.middlePoints = middlePoints;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setStartPoints(ArrayList<PointBean> startPoints) {
        this.startPoints = startPoints;
    }
}
