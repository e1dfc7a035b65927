/*
 * Mutable eye and lips RectF bounds, each starting as an empty rectangle.
 */
package com.calverex.smart.facelandmarker.api.bean;

import android.graphics.RectF;

public class ThingLandmarkRects {
    public RectF eyeRect = new RectF();
    public RectF lipsRect = new RectF();
}
