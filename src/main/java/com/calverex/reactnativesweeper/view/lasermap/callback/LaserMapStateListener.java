package com.calverex.reactnativesweeper.view.lasermap.callback;

import android.graphics.Matrix;
import android.graphics.PointF;

/**
 * A layer over the sweeper's map that follows it: told when the map's transform changes (the
 * current matrix and the change applied) and when the map's origin moves.
 */
public interface LaserMapStateListener {
    void onMatrixChanged(Matrix currentMatrix, Matrix matrix);

    void onOriginPointChanged(PointF pointF);
}
