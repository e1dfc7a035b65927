/*
 * Top-level tracker configuration: a report switch and the list of point groups, exposed as public
 * fields and through plain getters and setters, with the list null until set.
 */
package com.tuya.android.tracker.core.bean;

import java.util.ArrayList;

public class TrackerConfigBean {
    public boolean report;
    public ArrayList<PointGroupBean> pointGroup;

    public boolean isReport() {
        return report;
    }

    public void setReport(boolean report) {
        this.report = report;
    }

    public ArrayList<PointGroupBean> getPointGroup() {
        return pointGroup;
    }

    public void setPointGroup(ArrayList<PointGroupBean> pointGroup) {
        this.pointGroup = pointGroup;
    }
}
