/*
 * Public-field polygon description for a map, with fill and stroke colors as strings, a list of
 * ThingLatLonPoint vertices and a stroke width. The getters and setters only read and write the
 * fields, with no copying or checks.
 */
package com.calverex.smart.plugin.tunidlmapmanager.bean;

import androidx.annotation.Nullable;

import com.calverex.smart.map.bean.ThingLatLonPoint;

import java.util.List;

public class PropPolygonBean {

    /*多边形填充颜色"#ff00ff00"*/
    public String          fillColor;
    /*点的经纬度集合[[170.1088,-180.1011]]*/
    public List<ThingLatLonPoint> points;
    /*边框颜色 "#ff00ff00"*/
    public String          strokeColor;
    /*边框宽度*/
    @Nullable
    public  int           strokeWidth;

    public String getFillColor() {
        return fillColor;
    }

    public List<ThingLatLonPoint> getPoints() {
        return points;
    }

    public String getStrokeColor() {
        return strokeColor;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setFillColor(String fillColor) {
        this.fillColor = fillColor;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getPoints.
     */
    public void setPoints(List<ThingLatLonPoint> points) {
        this.points = points;
    }

    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }
}
