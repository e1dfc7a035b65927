/*
 * Grid layout manager that never lets an IndexOutOfBoundsException from GridLayoutManager's layout
 * pass escape; that pass is abandoned and an error line is logged instead. It also reports no
 * support for predictive item animations, so RecyclerView skips the pre-layout pass those
 * animations would need.
 */
package com.tuya.smart.homepage.device.list.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.L;

/**
 * Grid layout manager that logs and swallows IndexOutOfBoundsException thrown while laying out children.
 */

public class CatchGridLayoutManager extends GridLayoutManager {
    public CatchGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            L.e("Error", "IndexOutOfBoundsException in RecyclerView happens");
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
