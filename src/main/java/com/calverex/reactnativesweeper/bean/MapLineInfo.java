/*
 * Describes a line from a start point to an end point, with a boolean flag and a string key that
 * stay false and null until set.
 */
package com.calverex.reactnativesweeper.bean;

import android.graphics.PointF;

/**
 * 概要: 画线结构体
 */
public class MapLineInfo {


    private PointF start;
    private PointF end;
    private boolean flag;


    private String key;

    /**
     * Both points are kept by reference, so changing a PointF passed in here also moves this
     * line's endpoint.
     */
    public MapLineInfo(PointF start, PointF end) {
        this.start = start;
        this.end = end;
    }

    public PointF getEnd() {
        return end;
    }

    public String getKey() {
        return key;
    }

    public PointF getStart() {
        return start;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setEnd(PointF end) {
        this.end = end;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setStart(PointF start) {
        this.start = start;
    }
}
