/*
 * Before each draw, compares the app bar's bottom edge with the view pager's top edge. When the
 * bottom changes on three frames in a row while the top stays put, it logs both values and asks
 * the app bar's parent to lay out again; the constructor registers the listener.
 */
package com.calverex.smart.homepage.light.room.dpc.manager;

import android.view.View;
import android.view.ViewTreeObserver;

import com.calverex.utilscore.logger.ThingLogUtil;

public class DistanceChecker implements ViewTreeObserver.OnPreDrawListener {
    private final View appBar;
    private final View viewPager;
    private int stableCount = 0;
    private int lastBottom;
    private int lastTop;

    public DistanceChecker(View appBar, View viewPager) {
        this.appBar = appBar;
        this.viewPager = viewPager;
        appBar.getViewTreeObserver().addOnPreDrawListener(this);
    }

    @Override
    public boolean onPreDraw() {
        int bottom = appBar.getBottom();
        int top = viewPager.getTop();

        // Only frames where the bottom moved and the top did not are counted; bottoms 100, 110,
        // 120, 130 over a fixed top give counts 0, 1, 2, 3, so the fourth frame trips the check
        // below.
        if (lastBottom != bottom && lastTop == top) {
            stableCount++;
        } else {
            stableCount = 0;
        }

        lastBottom = bottom;
        lastTop = top;

        if (stableCount > 2) {
            // appbar 底部连续变化而 viewpager 顶部未跟随，判定为异常状态，请求重新布局
            stableCount = 0;
            ThingLogUtil.error("DistanceChecker",
                    "detect error state: appbar bottom -> " + appBar.getBottom()
                            + ", viewpager top -> " + viewPager.getTop() + " ,request relayout");
            appBar.getParent().requestLayout();
            // Returning false cancels this draw pass.
            return false;
        }
        return true;
    }

}
