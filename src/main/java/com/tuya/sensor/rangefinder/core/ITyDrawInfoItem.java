/*
 * Contract for one item drawn on the canvas. The item is transformed through applyMatrix with a
 * DrawMatrix and painted by drawItem and drawOverlay. It exposes its geometry (start, end and
 * center points, rotation, width, radius, scale, angle) and its visible, selected, highlighted,
 * locked, finished and editable states.
 */
package com.tuya.sensor.rangefinder.core;

import android.graphics.Canvas;
import android.graphics.PointF;

import unnamed.DrawMatrix;

public interface ITyDrawInfoItem {


    void release();

    void applyMatrix(DrawMatrix m);

    void drawItem(Canvas canvas);

    void drawOverlay(Canvas canvas);

    void setBounds(float x1, float y1, float x2, float y2, boolean keepProportions);

    void setVisible(boolean visible);

    boolean isVisible();

    void setSelected(boolean selected);

    boolean isSelected();

    ITyDrawPen getPen();

    int getType();

    PointF getStartPoint();

    PointF getEndPoint();

    float getRotation();

    void setRotation(float rotation);

    float getWidth();

    void setWidth(float width);

    int getColor();

    void reset();

    void setHighlighted(boolean highlighted);

    boolean isLocked();

    float getRadius();

    float getScale();

    boolean isFinished();

    PointF getCenterPoint();

    float getAngle();

    void setEditable(boolean isEditable);
}
