/*
 * AppBarLayout behavior whose nested-scroll handling can be switched off at run time. Each
 * nested-scroll hook first asks the DragCallback's canDrag and defers to the standard
 * AppBarLayout.Behavior only when it returns true, so while dragging is off the app bar ignores
 * scrolling of the content below it. Both fling hooks always report the fling as not consumed by
 * this behavior. Layout is passed straight to the superclass.
 */
package com.tuya.smart.homepage.view.base.manager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import org.jetbrains.annotations.NotNull;

public class AppBarLayoutOverScrollViewBehavior extends AppBarLayout.Behavior {

    /**
     * Must be non-null, because every nested-scroll hook calls canDrag on it without a check. It
     * is asked again on each event, so its answer may change in the middle of a gesture.
     */
    public DragCallback dragCallback;

    /**
     * The attribute set goes to the superclass; the callback is stored for the nested-scroll
     * checks.
     */
    public AppBarLayoutOverScrollViewBehavior(Context context, AttributeSet attr, DragCallback dragCallback) {
        super(context, attr);
        this.dragCallback = dragCallback;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout child, int layoutDirection) {
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View directTargetChild, int dx, int dy, int[] consumed, int type) {
        // This check still matters if canDrag turns false after the gesture was accepted. Skipping
        // super leaves consumed untouched, so the scrolling child keeps the whole dy.
        if (dragCallback.canDrag()) {
            super.onNestedPreScroll(coordinatorLayout, appBarLayout, directTargetChild, dx, dy, consumed, type);
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, @NotNull AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        // Same gate for the scroll left over after the child scrolled; when dragging is off, the
        // app bar does not take the remainder.
        if (dragCallback.canDrag()) {
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        // canDrag is tested first, so the superclass is not asked at all when dragging is off.
        // Returning false here refuses the nested scroll, and CoordinatorLayout then sends this
        // behavior no further scroll events for that gesture.
        return dragCallback.canDrag() && super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout, AppBarLayout child, View direct, View target, int nestedScrollAxes, int type) {
        if (dragCallback.canDrag()) {
            // Skipping super when dragging is off leaves the superclass's accept-time setup undone
            // for this gesture.
            super.onNestedScrollAccepted(coordinatorLayout, child, direct, target, nestedScrollAxes, type);
        }
    }

    //不处理嵌套fling
    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        // Always false, so the fling is reported as not consumed here regardless of canDrag.
        return false;
    }

    //不消费预fling
    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, float velocityX, float velocityY) {
        // Always false, so the scrolling child is free to fling first.
        return false;
    }


    /**
     * Supplies the on/off switch read by every nested-scroll hook above.
     */
    public interface DragCallback {
        boolean canDrag();
    }


}
