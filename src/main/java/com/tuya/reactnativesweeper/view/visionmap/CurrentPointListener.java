/*
 * Callback that hands a changed current point to whoever registered it.
 */
package com.tuya.reactnativesweeper.view.visionmap;

import android.graphics.PointF;

public interface CurrentPointListener {
    void currentPointChange(PointF currentPoint);
}
