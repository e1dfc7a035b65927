/*
 * Plain data holder for one tracked point, with public mutable fields, a no-argument constructor
 * and no logic or checks.
 */
package com.calverex.android.tracker.core.bean;

public class PointBean {
    public String pointName;
    public String belongPage;
    public int sort;
    public int order;
    public String groupId;
    public int groupPointType;
    public String groupKey;
    public String pointId;
    public String text;
    public String xpath;
    public String eventType;
    public String image;
    public boolean endPoint;


    public PointBean() {
    }
}
