/*
 * Pairs a matrix with a point: the setter stores a copy of the matrix, so later changes by the
 * caller don't reach it, while the point is kept by reference.
 */
package com.calverex.reactnativesweeper.bean;

import android.graphics.Matrix;
import android.graphics.PointF;

public class LinePointInfo {
    private Matrix matrix;
    private PointF pointF;

    public Matrix getMatrix() {
        return matrix;
    }

    public PointF getPointF() {
        return pointF;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = new Matrix(matrix);
    }

    public void setPointF(PointF pointF) {
        this.pointF = pointF;
    }
}
