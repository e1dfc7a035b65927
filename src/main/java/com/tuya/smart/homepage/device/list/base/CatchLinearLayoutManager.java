/*
 * Wraps LinearLayoutManager so that a failed layout pass prints the exception's stack trace and
 * returns rather than throwing. Predictive animations keep the superclass default. Only the
 * context-only and the attribute-based superclass constructors are offered.
 */
package com.tuya.smart.homepage.device.list.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

// Linear layout manager that swallows IndexOutOfBoundsException thrown while laying out children.
public class CatchLinearLayoutManager extends LinearLayoutManager {
    public CatchLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }


    public CatchLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
