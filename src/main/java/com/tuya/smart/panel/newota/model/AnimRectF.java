/*
 * A RectF whose "location" setter lets ObjectAnimator slide a band up to 200 wide, with its right
 * edge at the location and its left edge clamped at 0.
 */
package com.tuya.smart.panel.newota.model;

import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 动画算图区域
 */
public class AnimRectF extends RectF {
    public AnimRectF(float left, float top, float right, float bottom) {
        super(left, top, right, bottom );
    }

    public AnimRectF(RectF r) {
        super(r);
    }

    public AnimRectF(Rect r) {
        super(r);
    }
    /**
     * Example: location 120 gives left 0 (clamped from -80), right 120; location 350 gives
     * 150..350. Top and bottom are not changed.
     */
    public void setLocation(float location) {
        //从左滑动到描点位置
        this.right = location;
        this.left = location - 200;
        if (this.left < 0) {
            this.left = 0;
        }


    }
}
