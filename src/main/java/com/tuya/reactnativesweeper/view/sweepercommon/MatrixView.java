/*
 * Contract for views that follow the layout's pinch zoom and drag pan.
 */
package com.tuya.reactnativesweeper.view.sweepercommon;

import android.graphics.PointF;

public interface MatrixView {
    void postScale(float currrentScale, PointF pivot);

    void postTranslate(float dx, float dy);
}
