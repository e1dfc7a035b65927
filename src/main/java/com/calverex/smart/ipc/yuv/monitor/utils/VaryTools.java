/*
 * Keeps the view, projection and model matrices for a zoomable, pannable 2D OpenGL view. The scale
 * and pan calls edit the shared model matrix in place, while getMvpMatrix returns projection ×
 * view × model as a new array. setLookAt and setOrthoProjection must run first, because the view
 * and projection arrays start as all zeros and the product would otherwise be zero.
 */
package com.calverex.smart.ipc.yuv.monitor.utils;

import android.opengl.Matrix;

import com.calverex.smart.android.common.utils.L;

import java.util.Arrays;
import java.util.Stack;

public class VaryTools {

    private float[] viewMatrix = new float[16];
    private float[] projectionMatrix = new float[16];

    /**
     * Starts as identity; android.opengl.Matrix stores it column-major, so entries 0 and 5 are the
     * x and y scale and entries 12 and 13 the x and y offset.
     */
    private float[] modelMatrix = new float[]{
            1f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 0f, 0f, 1f
    };

    private float[] textureMatrix = new float[16];

    private Stack<float[]> matrixStack = new Stack<>();

    public float[] getMvpMatrix() {
        float[] tempMatrix = new float[16];
        Matrix.multiplyMM(tempMatrix, 0, viewMatrix, 0, modelMatrix, 0);
        float[] mvpMatrix = new float[16];
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, tempMatrix, 0);
        return mvpMatrix;

    }

    /**
     * Returns the live array, so a caller's writes change the state used by every later scale or
     * pan.
     */
    public float[] getModelMatrix(){
        return modelMatrix;
    }
    public float[] getScale() {
        float scaleX = modelMatrix[0];
        float scaleY = modelMatrix[5];
        return new float[]{scaleX, scaleY};
    }

    public float[] getTranslation() {
        float translateX = modelMatrix[12];
        float translateY = modelMatrix[13];

        return new float[]{translateX, translateY};
    }

    public void resetTranslation(){
        modelMatrix[12] = 0F;
        modelMatrix[13] = 0F;
    }

    public void setOrthoProjection(float left, float right, float bottom, float top, float near, float far) {
        Matrix.orthoM(projectionMatrix, 0, left, right, bottom, top, near, far);
    }

    public void scale(float sx, float sy, float sz) {
        // A base of {1, 1} makes the scale absolute: scale(2, 2, 1) gives a scale of 2 whatever
        // the previous zoom was.
        applyScale(sx, sy, sz, new float[]{1 , 1});
    }

    public void applyScale(float sx, float sy, float sz, float[] scaleMinScale) {
        L.d("VaryTools", " ************** scale **************  ");
        L.d("VaryTools", "sx:" + sx + ", sy:" + sy);
        // 限制输入缩放值在 1 （最小）

        modelMatrix[0] = scaleMinScale[0];
        modelMatrix[5] = scaleMinScale[1];

        // Each axis is held to a scale of at least 1: with base 2 and sx 0.4 the product 0.8 is
        // too small, so the axis is set to 1 and scaleM leaves it there; with sx 1.5 it becomes 3.
        if (sx * modelMatrix[0] < 1f) {
            modelMatrix[0] = 1f;
            sx = 1f;
        }

        if (sy * modelMatrix[5] < 1f) {
            modelMatrix[5] = 1f;
            sy = 1f;
        }

        L.d("VaryTools", "before: " + Arrays.toString(modelMatrix));

        Matrix.scaleM(modelMatrix, 0, sx, sy, sz);

        L.d("VaryTools", "after : " + Arrays.toString(modelMatrix));

        // translateM adds the negated offset times the diagonal, so an axis whose scale is 1 gets
        // its offset set to 0.
        if (sx == 1f || sy == 1f) {
            L.d("VaryTools", "before: " + Arrays.toString(modelMatrix));
            Matrix.translateM(modelMatrix, 0, 0f - modelMatrix[12], 0f - modelMatrix[13], 0f);
            L.d("VaryTools", "after : " + Arrays.toString(modelMatrix));
        }

    }

    public void setLookAt(float eyeX, float eyeY, float eyeZ, float centerX, float centerY, float centerZ, float upX, float upY, float upZ) {
        Matrix.setLookAtM(viewMatrix, 0, eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX, upY, upZ);
    }

    public void setTextureMatrix(float matrix[]) {
        this.textureMatrix = matrix;
    }

    /**
     * 在边界内平移模型矩阵，触及边界时返回 true
     */
    public boolean translateWithBounds(float tx, float ty, float tz) {
        boolean applyHorizontal = true;
        // translateM multiplies the step by the scale, so dividing first moves the offset by
        // exactly tx: at scale 2, tx 0.4 gives dx 0.2 and the offset grows by 0.4.
        float dx = tx / modelMatrix[0]; // 如果不作缩放则，dx = tx / 1 = tx
        float dy = ty / modelMatrix[5]; // 如果不作缩放则，dy = ty / 1 = ty

        boolean isReachedBounds = false;

        // The offset is kept within [1 - scale, scale - 1]; at scale 2 that is [-1, 1], and at
        // scale 1 any nonzero tx hits a bound and pins the offset to 0.
        if ((modelMatrix[12] + tx > modelMatrix[0] - 1)) {
            modelMatrix[12] = modelMatrix[0] - 1;
            isReachedBounds = true;
            applyHorizontal = false;
        }
        if ((modelMatrix[12] + tx < 1f - modelMatrix[0])) {
            modelMatrix[12] = 1f - modelMatrix[0];
            isReachedBounds = true;
            applyHorizontal = false;
        }
        // Unlike the horizontal axis, an unzoomed vertical axis just drops the move and does not
        // report a bound.
        if (modelMatrix[5] != 1.0) {
            if ((modelMatrix[13] + ty > modelMatrix[5] - 1)) {
                modelMatrix[13] = modelMatrix[5] - 1;
                isReachedBounds = true;
                dy = 0;
            }
        } else {
            dy = 0;
        }
        if (modelMatrix[5] != 1.0) {
            if ((modelMatrix[13] + ty < 1f - modelMatrix[5])) {
                modelMatrix[13] = 1f - modelMatrix[5];
                isReachedBounds = true;
                dy = 0;
            }
        }

        L.d("VaryTools", " ************** translate **************  ");
        L.d("VaryTools", "tx:" + tx + ", ty:" + ty);
        L.d("VaryTools", "before: " + Arrays.toString(modelMatrix));

        // A clamped horizontal axis skips its move so the pinned edge value stays as set.
        Matrix.translateM(modelMatrix, 0, applyHorizontal? dx:0 , dy, tz);

        L.d("VaryTools", "after : " + Arrays.toString(modelMatrix));

        return isReachedBounds;
    }
}
