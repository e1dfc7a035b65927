package com.tuya.reactnativesweeper.bean;

import android.graphics.PointF;

import java.util.List;

/** One texture of the sweeper map (a carpet, a floor): the image that fills an area, and the area's corners in map units. */
public class TextureData {
    private String url;
    private List<PointF> points;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<PointF> getPoints() {
        return points;
    }

    public void setPoints(List<PointF> points) {
        this.points = points;
    }
}
