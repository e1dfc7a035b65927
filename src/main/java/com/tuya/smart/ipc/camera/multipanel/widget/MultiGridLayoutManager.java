/*
 * Extends GridLayoutManager to keep a grid side length with its cell count, a scale factor, a
 * visible count and a switch that turns horizontal scrolling off. Of these, only the scroll switch
 * changes layout behaviour in the shown code.
 */
package com.tuya.smart.ipc.camera.multipanel.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class MultiGridLayoutManager extends GridLayoutManager {

    private int gridSize = 2;
    /**
     * Computed from the initial side of 2, so maxCells starts at 4 until setGridSize changes both.
     */
    private int maxCells = gridSize * gridSize;
    private float scaleFactor;
    private int visibleCount = 0;
    private int initialSpan = 2;
    private boolean scrollEnabled = true;

    public MultiGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout
    ) {
        super(context, spanCount, orientation, reverseLayout);
        // A span count of 3 gives gridSize 3 and maxCells 9.
        setGridSize(spanCount);
    }

    public MultiGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes
    ) {
        // This constructor leaves gridSize at 2 and maxCells at 4 whatever span the attributes
        // give.
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 设置缩放比例
     *
     * @param scaleFactor 缩放比例
     */
    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    /**
     * 设置当前显示的个数
     *
     * @param visibleCount 显示个数
     */
    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
    }

    private void setGridSize(int gridSize) {
        this.gridSize = gridSize;
        this.maxCells = gridSize * gridSize;
    }


    @Override
    public boolean canScrollHorizontally() {
        // With scrolling turned off, the parent's answer is ignored and horizontal scrolling is
        // refused.
        if(!scrollEnabled){
            return false;
        }
        return super.canScrollHorizontally();
    }

    public void setScrollEnabled(boolean enable){
        this.scrollEnabled = enable;
    }

}
