/*
 * Builds a 4x4 matrix that places a layer described by a Transform on top of an existing mvp
 * matrix. Position is in 0..1 units with y down and rotation is in degrees about z. The result is
 * mvp times the layer matrix, so a vertex is scaled, then rotated, then translated, and only then
 * passed through the mvp.
 */
package com.calverex.smart.transcode.filter.video;

import android.graphics.PointF;
import android.opengl.Matrix;

import androidx.annotation.NonNull;

import com.calverex.smart.transcode.filter.Transform;

public class GlFilterUtil {
    @NonNull
    public static float[] computeMatrix(@NonNull float[] mvpMatrix, @NonNull Transform transform) {
        // 判断是否有旋转，90度和270度的矩阵和其他的有区别
        final boolean isStraight = mvpMatrix[0] == 0;
        // A zero element 0 means the mvp maps input y onto output x (a 90 or 270 degree turn), so
        // its scale sits in element 4. The inverse of that scale is applied to the input axis it
        // acts on, cancelling it.
        final float mvpRatio = 1f / (isStraight ? Math.abs(mvpMatrix[4]) : Math.abs(mvpMatrix[0]));
        float scaleX;
        float scaleY;
        float translateX;
        float translateY;
        if (isStraight) {
            // flip, just a 90 or 270 rotation
            scaleX = transform.scale.x;
            scaleY = transform.scale.y * mvpRatio;

            // Maps 0..1 positions with y down to -1..1 with y up: position (0.25, 0.25) gives
            // (-0.5, 0.5) before the ratio.
            translateX = transform.position.x * 2 - 1;
            translateY = (1 - 2 * transform.position.y) * mvpRatio;
        } else {
            // no flip, just a 0 or 180 rotation
            scaleX = transform.scale.x * mvpRatio;
            scaleY = transform.scale.y;

            translateX = (2 * transform.position.x - 1) * mvpRatio;
            translateY = 1 - 2 * transform.position.y;
        }
        float[] markMatrix = new float[16];
        // 初始转换矩阵
        Matrix.setIdentityM(markMatrix, 0);
        Matrix.translateM(markMatrix, 0, translateX, translateY, 0);
        Matrix.rotateM(markMatrix, 0, transform.rotation, 0, 0, 1);
        Matrix.scaleM(markMatrix, 0, scaleX, scaleY, 1);
        float[] combined = new float[16];
        // 与原矩阵相乘
        Matrix.multiplyMM(combined, 0, mvpMatrix, 0, markMatrix, 0);
        return combined;
    }
}
