/*
 * Holds a color int, a showing flag, a location point, a transform matrix, a bitmap, and extend
 * and id strings. The matrix is copied both in the constructor and in setMatrix, so later changes
 * to the caller's matrix don't reach it, while the location and bitmap are kept by reference.
 */
package com.calverex.reactnativesweeper.bean;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;

public class MergeInfoBean {

    private int color;
    private boolean isShowing;
    private PointF location;
    private Matrix matrix;
    private Bitmap bitmap;
    private String extend;
    private String id;

    /**
     * Bitmap, extend and id are not set here and stay null until their setters are called.
     */
    public MergeInfoBean(int color, boolean isShowing, PointF location, Matrix matrix) {
        this.color = color;
        this.isShowing = isShowing;
        this.location = location;
        this.matrix = new Matrix(matrix);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getColor() {
        return color;
    }

    public String getExtend() {
        return extend;
    }

    public String getId() {
        return id;
    }

    public PointF getLocation() {
        return location;
    }

    /**
     * Returns the stored copy itself, not a new one, so a caller who changes it changes this
     * bean's matrix.
     */
    public Matrix getMatrix() {
        return matrix;
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Kept by reference; this bean neither copies nor recycles the bitmap.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocation(PointF location) {
        this.location = location;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = new Matrix(matrix);
    }

    public void setShowing(boolean showing) {
        isShowing = showing;
    }
}
