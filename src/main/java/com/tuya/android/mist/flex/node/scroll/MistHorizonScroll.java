/*
 * Horizontal scroll widget that DisplayScrollNode creates when scrollDirection is 0. It stores the
 * content size it is handed and maps the indicator flag to the horizontal scrollbar.
 */
package com.tuya.android.mist.flex.node.scroll;

import android.content.Context;
import android.widget.HorizontalScrollView;

import com.tuya.android.mist.flex.node.container.MistContainerView;

/**
 * desc 水平滚动
 */
public class MistHorizonScroll extends HorizontalScrollView implements IScrollView {

    int mComponentWidth;
    int mComponentHeight;

    MistContainerView container;

    public MistHorizonScroll(Context context) {
        super(context);
    }

    @Override
    public void setContainerSize(int width, int height) {
        mComponentWidth = width;
        mComponentHeight = height;
    }

    @Override
    public void showIndicator(boolean show) {
        // Affects only the horizontal bar, which matches this widget's only scroll axis.
        setHorizontalScrollBarEnabled(show);
    }

}
