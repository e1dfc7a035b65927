package com.calverex.smart.transcode.filter;

import android.graphics.PointF;

import androidx.annotation.NonNull;

/**
 * Where a filter draws its overlay on a frame: its scale on each side, its centre's position on the
 * frame (0 to 1 on each side, y downwards) and its rotation in degrees.
 */
public class Transform {
    @NonNull
    public final PointF scale;
    @NonNull
    public final PointF position;
    public final float rotation;

    public Transform(@NonNull PointF scale, @NonNull PointF position, float rotation) {
        this.scale = scale;
        this.position = position;
        this.rotation = rotation;
    }
}
