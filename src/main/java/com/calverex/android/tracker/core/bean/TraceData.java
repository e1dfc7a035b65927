/*
 * Plain mutable holder linking a trace id to a point's id, name and group point type.
 */
package com.calverex.android.tracker.core.bean;

public class TraceData {
    public String traceId;
    public String pointId;
    public String pointName;
    public int groupPointType;

    public TraceData() {

    }

}
