/*
 * Top-level tracker configuration: the point groups that LinkPointHelper.loadConfig filters by app
 * version, plus a report flag.
 */
package com.calverex.android.tracker.core.bean;

import java.util.ArrayList;

public class TrackerConfigBean {
    /**
     * If this is null or empty, loadConfig adds no groups.
     */
    ArrayList<PointGroupBean> pointGroup;
    boolean report;

    public ArrayList<PointGroupBean> getPointGroup() {
        return this.pointGroup;
    }

    public boolean isReport() {
        return this.report;
    }

    public void setPointGroup(ArrayList<PointGroupBean> pointGroup) {
        this.pointGroup = pointGroup;
    }

    public void setReport(boolean report) {
        this.report = report;
    }
}
