/*
 * SwipeRefreshLayout whose child-scroll check can be pointed at a separate view through
 * setViewGroup.
 */
package com.calverex.security.armed.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SimpleSwipeRefreshLayout extends SwipeRefreshLayout {

    private View scrollTarget;

    public SimpleSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp() {
        // For an AbsListView target, it can scroll up when it has children and either its first
        // visible position is past 0 or its first child's top is above the top padding; an empty
        // list returns false.
        if (scrollTarget instanceof AbsListView) {
            AbsListView absListView = (AbsListView) scrollTarget;
            return absListView.getChildCount() > 0
                    && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                    .getTop() < absListView.getPaddingTop());
        }
        // Other or unset targets fall back to the default check.
        return super.canChildScrollUp();
    }

    public void setViewGroup(View viewGroup) {
        scrollTarget = viewGroup;
    }

}
