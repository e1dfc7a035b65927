package com.calverex.sensor.rangefinder.core;

import android.graphics.Canvas;

import com.alibaba.fastjson.JSONObject;

/** One item of a drawing (a measured line or a text). */
public interface IThingDrawInfoItem {
    void draw(Canvas canvas);

    /** Whether the canvas point (x, y) hits the item. */
    boolean contains(float x, float y);

    void setSelected(boolean selected);

    boolean isSelected();

    /** The item as it is kept in a drawing's lines. */
    JSONObject toJson();
}
