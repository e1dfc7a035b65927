/*
 * A vertical scroll container built on FrameLayout that stacks its children top to bottom:
 * ordinary children first, sorted by their layout-param sort order, then pinned children, then at
 * most one fill child sized to the viewport minus the pinned heights. onMeasure picks the fill
 * child, and onLayout stacks the children and derives scrollRange, the largest scroll offset,
 * which every clamp in touch, fling, wheel and nested-scroll handling reads. Scrolling past a
 * pinned child makes onScrollChanged translate it so it stays stacked at the top. Touch drags and
 * OverScroller flings, stepped in computeScroll, are reported upward through the child helper, and
 * scrolls coming from descendants are taken through the parent helper. dispatchTouchEvent locks
 * each move to one axis before interception and onTouchEvent see it, and a saved scroll offset is
 * applied on the first layout after attach.
 */
package com.calverex.smart.homepage.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.FocusFinder;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.InputDeviceCompat;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild3;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent3;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ScrollingView;
import androidx.core.view.ViewCompat;

import com.calverex.smart.homepage.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class HomeScrollView2 extends FrameLayout implements NestedScrollingParent3, NestedScrollingChild3, ScrollingView {
    /**
     * Records the nested-scroll axes accepted from descendants; onInterceptTouchEvent checks it so
     * this view does not start its own drag while a descendant holds a vertical nested scroll.
     */
    private final NestedScrollingParentHelper parentHelper;
    /**
     * Forwards this view's own drags, flings and fling frames to a nested-scrolling ancestor,
     * keeping separate sessions for touch and non-touch scroll types.
     */
    private final NestedScrollingChildHelper childHelper;
    /**
     * Scratch rectangle shared by scrollChildIntoView, isViewInViewport and onSizeChanged; each
     * fills it and reads it back within one call.
     */
    private final Rect tempRect = new Rect();
    /**
     * Animation-clock time of the last animateScrollBy call; a new call within 250 ms of it jumps
     * instead of animating.
     */
    private long lastScrollTime;
    /**
     * Display height divided by width, fixed in the constructor; dispatchTouchEvent weighs
     * vertical movement by it when choosing a move's axis.
     */
    private float screenAspectRatio;
    /**
     * Coordinates of the current gesture's ACTION_DOWN, reset to 0 on up or cancel, from which
     * dispatchTouchEvent measures how far a move has travelled.
     */
    private float downX;
    private float downY;

    /**
     * Returns zero here, so scrollChildIntoView and onSizeChanged leave the scroll where it is
     * unless a subclass overrides this to give the distance that brings a rectangle, in this
     * view's content coordinates, into view.
     */
    protected int computeScrollDeltaForRect(Rect rect) {
        return 0;
    }

    private void debugLog(String msg) {
    }

    /**
     * Nulling the field after recycling makes the next ensureVelocityTracker or
     * initVelocityTracker call obtain a new tracker instead of reusing a recycled one.
     */
    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Called right after the scroller is started. A fling opens a non-touch nested scroll so
     * computeScroll's per-frame dispatches reach the parent; a plain animated scroll ends any such
     * session instead.
     */
    private void onScrollStart(boolean fling) {
        if (fling) {
            startNestedScroll(SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_NON_TOUCH);
        } else {
            stopNestedScroll(ViewCompat.TYPE_NON_TOUCH);
        }
        // computeScroll derives each frame's delta as the scroller's current Y minus lastScrollY,
        // so it must match the starting offset or the first frame would jump.
        lastScrollY = getScrollY();
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Converts the child's own bounds into this view's content coordinates before asking
     * computeScrollDeltaForRect how far to move, then scrolls at once without animating.
     */
    private void scrollChildIntoView(View child) {
        child.getDrawingRect(tempRect);

        offsetDescendantRectToMyCoords(child, tempRect);

        var scrollDelta = computeScrollDeltaForRect(tempRect);

        if (scrollDelta != 0) {
            scrollBy(0, scrollDelta);
        }
    }

    /**
     * Shared by smoothScrollBy and, through it, most programmatic scrolls; returns early with no
     * children or no vertical change, and its animated path moves only vertically, ignoring dx.
     */
    private void animateScrollBy(int dx, int dy, int duration, boolean fling) {
        if (getChildCount() == 0) {
            return;
        }

        if (dy == 0) {
            return;
        }

        long delta = AnimationUtils.currentAnimationTimeMillis() - lastScrollTime;

        // A call at least 250 ms after the previous one animates toward a target clamped to
        // 0..scrollRange; for example scrollY 100, dy 500 and range 400 give newY 400 and an
        // animated delta of 300.
        if (delta > 250L) {
            var scrollY = getScrollY();
            var newY = scrollY + dy;
            newY = Math.min(newY, scrollRange);
            newY = Math.max(0, newY);

            var realDelta = newY - scrollY;

            scroller.startScroll(getScrollX(), scrollY, 0, realDelta, duration);
            onScrollStart(fling);
        } else {
            if (!scroller.isFinished()) {
                stopScrolling();
            }
            scrollBy(dx, dy);
        }

        // Updated on both paths, so a steady stream of calls under 250 ms apart keeps taking the
        // immediate path.
        lastScrollTime = AnimationUtils.currentAnimationTimeMillis();
    }

    /**
     * Aborting the animation alone would leave the non-touch nested session open, so the ancestor
     * is told the fling has ended too.
     */
    private void stopScrolling() {
        scroller.abortAnimation();
        stopNestedScroll(ViewCompat.TYPE_NON_TOUCH);
    }

    /**
     * bringToFront reorders the child list, so childOrderChanged is raised to make the next
     * onLayout rebuild its sorted normal and pinned lists from the new order.
     */
    private void bringChildToFront(View child, int desiredIndex) {
        if (desiredIndex != indexOfChild(child)) {
            childOrderChanged = true;
            child.bringToFront();
        }
    }

    /**
     * Returns a scroll offset that keeps the viewport inside content of height range: 0 when the
     * content fits in the view or the scroll is negative, otherwise at most range minus
     * viewHeight. For example viewHeight 800 and range 2000 turn scroll 1500 into 1200 and leave
     * 500 unchanged.
     */
    private static int constrainDelta(int scroll, int viewHeight, int range) {
        if (viewHeight >= range || scroll < 0) {
            return 0;
        }
        if (viewHeight + scroll > range) {
            return range - viewHeight;
        }
        return scroll;
    }

    private void scrollByIfNeeded(int dy) {
        if (dy != 0) {
            smoothScrollBy(0, dy);
        }
    }

    /**
     * Pixel size of the theme's preferred list item height, resolved on first use; zero means it
     * has not been resolved yet.
     */
    private float verticalScrollFactor;

    /**
     * onGenericMotionEvent multiplies wheel and rotary axis values by this, so one unit of scroll
     * moves the content by one list item height; a theme without that attribute makes this throw.
     */
    private float getVerticalScrollFactorCompat() {
        if (verticalScrollFactor == 0) {
            var outValue = new TypedValue();
            var context = getContext();
            if (!context.getTheme().resolveAttribute(android.R.attr.listPreferredItemHeight, outValue, true)) {
                throw new IllegalStateException("Expected theme to define listPreferredItemHeight.");
            }
            verticalScrollFactor = outValue.getDimension(context.getResources().getDisplayMetrics());
        }
        return verticalScrollFactor;
    }

    /**
     * Ends the touch part of a gesture: drops the drag flag and velocity samples and closes the
     * touch nested session. Callers clear activePointerId themselves before calling it.
     */
    private void resetTouch() {
        isBeingDragged = false;
        recycleVelocityTracker();
        stopNestedScroll(ViewCompat.TYPE_TOUCH);
    }

    /**
     * Tests a point in view coordinates against the vertical span from the highest child top to
     * the lowest child bottom, shifted by the scroll offset, and against the view's width. GONE
     * children, which onLayout places at 0,0,0,0, also count toward that span.
     */
    private boolean isTouchInContent(int x, int y) {
        if (getChildCount() <= 0) {
            return false;
        }

        int height = getScrollY();

        var topChild = getChildAt(0);
        var bottomChild = topChild;
        for (int i = 0; i < getChildCount(); i++) {
            var child = getChildAt(i);
            if (child.getTop() < topChild.getTop()) {
                topChild = child;
            }
            if (child.getBottom() > bottomChild.getBottom()) {
                bottomChild = child;
            }
        }
        // For example children spanning content 0..3000 with scrollY 1000 accept y from -1000 up
        // to but not including 2000.
        if (y < topChild.getTop() - height
                || y >= bottomChild.getBottom() - height

                || x < 0
                || x >= getWidth()) {
            return false;
        }
        return true;
    }

    /**
     * Starts each new gesture with an empty tracker, whether it was just obtained or reused from a
     * previous gesture.
     */
    private void initVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    private int touchSlop;
    private int minimumFlingVelocity;
    private int maximumFlingVelocity;
    /**
     * Drives both flings and animated smooth scrolls; computeScroll advances it once per frame and
     * applies the difference.
     */
    private OverScroller scroller;
    /**
     * Last Y of the active pointer in view coordinates; each move scrolls by its difference from
     * the new Y and then advances it, less whatever a nested parent consumed.
     */
    private int lastMotionY;
    private VelocityTracker velocityTracker;
    /**
     * Running total of how far a nested parent has moved this view during the current touch
     * gesture; onTouchEvent adds it to the event copy it feeds the velocity tracker.
     */
    private int nestedYOffset;
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    private boolean isBeingDragged = false;
    private HomeScrollView2.OnScrollChangeListener scrollChangeListener;
    /**
     * False from attach until the first onLayout ends; while false, onLayout applies a pending
     * saved scroll offset and clamps the offset to the content.
     */
    private boolean hasLaidOut = false;
    private int lastScrollY;
    /**
     * Reused output arrays for nested pre-scroll and scroll dispatches; index 1 holds the vertical
     * value, index 0 is never read here.
     */
    private final int[] scrollConsumed = new int[2];
    private final int[] scrollOffset = new int[2];
    /**
     * The one child whose layout params have isFill set, chosen in onMeasure; a second such child
     * makes onMeasure throw.
     */
    private View fillView;
    private boolean childOrderChanged = false;
    /**
     * True from requestLayout until onLayout finishes; while it is set, requestChildFocus defers
     * scrolling to pendingFocusChild because child positions are stale.
     */
    private boolean layoutRequested = true;
    /**
     * Largest allowed scrollY, recomputed in every onLayout and 0 until the first one; every
     * scroll clamp and canScrollVertically read it.
     */
    private int scrollRange;
    /**
     * Focused descendant waiting for onLayout to scroll it into view once positions are current;
     * cleared after each layout.
     */
    private View pendingFocusChild = null;

    /**
     * FOCUS_AFTER_DESCENDANTS lets this container take focus only when none of its descendants
     * does, and setWillNotDraw(false) keeps its own drawing pass from being skipped.
     */
    private void initView() {
        scroller = new OverScroller(getContext());
        setFocusable(true);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setWillNotDraw(false);
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Unlike initVelocityTracker, keeps existing samples so a drag that began before interception
     * keeps its earlier movement.
     */
    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    private final LayoutCompare layoutComparator = new LayoutCompare();
    /**
     * Cached layout order, rebuilt in onLayout when empty, when its size differs from the child
     * count, or when child order changed. Collections.sort is stable, so children with equal
     * sortOrder keep their child index order.
     */
    private final ArrayList<View> normalChildren = new ArrayList<>();
    private final ArrayList<View> pinnedChildren = new ArrayList<>();
    /**
     * Restored state waiting for the next first layout after attach, where its scroll offset is
     * applied and it is dropped.
     */
    private SavedState pendingState;

    public HomeScrollView2(@NonNull Context context) {
        this(context, null);
    }

    public HomeScrollView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must run first because it creates the scroller and reads the touch slop and fling
     * velocities. The aspect ratio is fixed here, for example 2400 by 1080 pixels gives about
     * 2.22.
     */
    public HomeScrollView2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();

        parentHelper = new NestedScrollingParentHelper(this);
        childHelper = new NestedScrollingChildHelper(this);

        var metrics = context.getResources().getDisplayMetrics();

        screenAspectRatio = 1.0f * metrics.heightPixels / metrics.widthPixels;

        setNestedScrollingEnabled(true);
    }

    /**
     * Uses the current height and no extra margin, so a view touching the visible area by even one
     * pixel counts as inside.
     */
    private boolean isOutsideViewport(@NonNull View child) {
        return !isViewInViewport(child, 0, getHeight());
    }

    /**
     * Makes children hold back their pressed state briefly, so a touch that turns into a scroll
     * does not flash a press on the child under the finger.
     */
    @Override
    public boolean shouldDelayChildPressedState() {
        return true;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-attaching counts as a fresh start, so the next onLayout applies any pending saved
        // offset and clamps the scroll again.
        hasLaidOut = false;
    }

    /**
     * Walks up the parent chain until it reaches parent or a parent that is not a ViewGroup; a
     * view counts as its own descendant.
     */
    private static boolean isDescendantOf(View child, @NonNull View parent) {
        if (child == parent) {
            return true;
        }

        final ViewParent theParent = child.getParent();
        return (theParent instanceof ViewGroup) && isDescendantOf((View) theParent, parent);
    }

    /**
     * Converts the view's bounds to content coordinates and tests overlap with the window
     * scrollY..scrollY+height widened by offsetInPixel on both sides. For example scrollY 500,
     * height 800 and a view spanning 1200..1400 overlap because 1400 >= 500 and 1200 <= 1300.
     */
    private boolean isViewInViewport(@NonNull View view, int offsetInPixel, int height) {
        view.getDrawingRect(tempRect);
        offsetDescendantRectToMyCoords(view, tempRect);


        return tempRect.bottom + offsetInPixel >= getScrollY() && tempRect.top - offsetInPixel <= getScrollY() + height;
    }

    /**
     * Handles mouse wheel and rotary input only while no touch drag is running; a positive axis
     * value scrolls toward the top because it is subtracted from scrollY.
     */
    @Override
    public boolean onGenericMotionEvent(@NonNull MotionEvent event) {
        float vscroll;
        if (event.getAction() == MotionEvent.ACTION_SCROLL && !isBeingDragged) {
            if (MotionEventCompat.isFromSource(event, InputDeviceCompat.SOURCE_CLASS_POINTER)) {
                vscroll = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
            } else if (MotionEventCompat.isFromSource(event, InputDeviceCompat.SOURCE_ROTARY_ENCODER)) {
                vscroll = event.getAxisValue(MotionEventCompat.AXIS_SCROLL);
            } else {
                vscroll = 0;
            }
            if (vscroll != 0) {
                // For example vscroll 1.0 with a 144-pixel factor gives delta 144, so scrollY 300
                // becomes 156 before clamping to 0..range.
                var delta = (int) (vscroll * getVerticalScrollFactorCompat());
                var range = getScrollRange();
                var oldScrollY = getScrollY();
                var newScrollY = oldScrollY - delta;
                if (newScrollY < 0) {
                    newScrollY = 0;
                } else if (newScrollY > range) {
                    newScrollY = range;
                }
                // Returns false when the offset was already at the clamp, so the event can still
                // be handled elsewhere.
                if (newScrollY != oldScrollY) {
                    super.scrollTo(getScrollX(), newScrollY);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull MotionEvent ev) {
        // Once a drag is claimed, every further move is stolen from the children without
        // rechecking.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && isBeingDragged) {
            return true;
        }


        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE: {
                var activePointerId = this.activePointerId;
                if (activePointerId == MotionEvent.INVALID_POINTER_ID) {
                    break;
                }

                int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex == -1) {
                    new StringBuilder().append("Invalid pointerId=").append(activePointerId)
                            .append(" in onInterceptTouchEvent");
                    break;
                }

                int y = (int) ev.getY(pointerIndex);
                int dy = Math.abs(y - lastMotionY);
                debugLog("ACTION_MOVE => " + isBeingDragged);
                // The gesture is claimed only when vertical travel exceeds the touch slop and no
                // descendant holds a vertical nested scroll; otherwise the child keeps the events.
                if (dy > touchSlop && (getNestedScrollAxes() & SCROLL_AXIS_VERTICAL) == 0) {
                    isBeingDragged = true;
                    lastMotionY = y;
                    ensureVelocityTracker();
                    velocityTracker.addMovement(ev);
                    nestedYOffset = 0;
                    ViewParent parent = getParent();
                    if (parent != null) {
                        // Stops ancestors from intercepting the rest of the gesture now that this
                        // view owns it.
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                int y = (int) ev.getY();
                int x = (int) ev.getX();
                // A touch outside the children's span is not tracked, but it still counts as a
                // drag if a fling is running.
                if (!isTouchInContent(x, y)) {
                    isBeingDragged = !scroller.isFinished();
                    recycleVelocityTracker();
                    break;
                }
                lastMotionY = y;
                activePointerId = ev.getPointerId(0);
                initVelocityTracker();
                velocityTracker.addMovement(ev);
                // Advancing the scroller first makes isFinished reflect the current time; a touch
                // landing on a running fling then becomes a drag, so it stops the fling rather
                // than reaching a child.
                scroller.computeScrollOffset();
                isBeingDragged = !scroller.isFinished();
                startNestedScroll(SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isBeingDragged = false;
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                recycleVelocityTracker();
                // springBack returns true only when the offset lies outside 0..scrollRange and an
                // animation back was started, which then needs a frame.
                if (scroller.springBack(getScrollX(), getScrollY(), 0, 0, 0, getScrollRange())) {
                    ViewCompat.postInvalidateOnAnimation(this);
                }
                stopNestedScroll(ViewCompat.TYPE_TOUCH);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
        }

        // True steals the rest of the gesture from the children and routes it to onTouchEvent.
        return isBeingDragged;
    }

    /**
     * Stacks children downward from the top padding, each at the left padding plus its left margin
     * with its measured size; FrameLayout gravity is not applied.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        var currentTop = getPaddingTop();

        if (childOrderChanged || normalChildren.isEmpty() || normalChildren.size() != getChildCount()) {
            normalChildren.clear();
            pinnedChildren.clear();

            for (int i = 0; i < getChildCount(); i++) {
                var child = getChildAt(i);
                // The fill child goes in neither list so it can be placed last, below every pinned
                // child.
                if (child == fillView) {
                    continue;
                }

                var params = (HomeScrollView2.LayoutParams) child.getLayoutParams();
                if (params.isPinned) {
                    pinnedChildren.add(child);
                } else {
                    normalChildren.add(child);
                }
            }

            Collections.sort(normalChildren, layoutComparator);
            // Sorting a list of one or none changes nothing, so it is skipped.
            if (pinnedChildren.size() > 1) {
                Collections.sort(pinnedChildren, layoutComparator);
            }
        }

        for (View child : normalChildren) {
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            var params = (HomeScrollView2.LayoutParams) child.getLayoutParams();
            currentTop += params.topMargin;
            child.layout(
                    getPaddingLeft() + params.leftMargin,
                    currentTop,
                    getPaddingLeft() + params.leftMargin + child.getMeasuredWidth(),
                    currentTop + child.getMeasuredHeight()
            );

            currentTop += child.getMeasuredHeight() + params.bottomMargin;
        }

        for (View child : pinnedChildren) {
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            var params = (HomeScrollView2.LayoutParams) child.getLayoutParams();
            currentTop += params.topMargin;
            child.layout(
                    getPaddingLeft() + params.leftMargin,
                    currentTop,
                    getPaddingLeft() + params.leftMargin + child.getMeasuredWidth(),
                    currentTop + child.getMeasuredHeight()
            );
            currentTop += child.getMeasuredHeight() + params.bottomMargin;
        }

        if (fillView != null && fillView.getVisibility() != View.GONE) {
            var params = (HomeScrollView2.LayoutParams) fillView.getLayoutParams();
            currentTop += params.topMargin;
            fillView.layout(
                    getPaddingLeft() + params.leftMargin,
                    currentTop,
                    getPaddingLeft() + params.leftMargin + fillView.getMeasuredWidth(),
                    currentTop + fillView.getMeasuredHeight()
            );
            currentTop = fillView.getBottom() + params.bottomMargin;
        }

        // GONE children get an empty rectangle at the origin so no stale bounds remain from an
        // earlier layout.
        for (int i = 0; i < getChildCount(); i++) {
            var child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                child.layout(0, 0, 0, 0);
            }
        }

        // currentTop now holds the content height from the first child's top margin to the last
        // bottom margin, bottom padding excluded.
        currentTop -= getPaddingTop();

        var height = b - t;
        // For example content 3000 pixels tall in a 2000-pixel view with no padding gives
        // scrollRange 1000; content shorter than the viewport gives 0.
        scrollRange = Math.max(
                0,
                currentTop - (height - getPaddingTop() - getPaddingBottom())

        );

        // Cleared before the focus step so focus requests from here on scroll at once instead of
        // being deferred.
        layoutRequested = false;

        if (pendingFocusChild != null && isDescendantOf(pendingFocusChild, this)) {
            scrollChildIntoView(pendingFocusChild);
        }

        pendingFocusChild = null;

        // Only on the first layout after attach is a saved offset applied, and the offset clamped
        // to the content by constrainDelta.
        if (!hasLaidOut) {
            if (pendingState != null) {
                scrollTo(getScrollX(), pendingState.scrollPosition);
                pendingState = null;
            }

            int childHeight = height - getPaddingTop() - getPaddingBottom();
            var scrollY = getScrollY();
            var corrected = constrainDelta(scrollY, childHeight, currentTop);
            if (corrected != scrollY) {
                scrollTo(getScrollX(), corrected);
            }
        }

        // Pulls the offset back when the content shrank below it; for example scrollY 1200 with
        // range 1000 scrolls by -200.
        if (getScrollY() > scrollRange) {
            int correctly = scrollRange - getScrollY();
            debugLog("incorrect state, scroll to " + correctly);
            scrollBy(0, correctly);
        }

        scrollTo(getScrollX(), getScrollY());
        hasLaidOut = true;
    }

    /**
     * Measures children one after another and sums their heights with margins plus padding, then
     * measures the fill child with the height left over by the pinned children.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int totalHeight = getPaddingTop() + getPaddingBottom();

        int pinnedHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            var child = getChildAt(i);
            // GONE children are still measured, at zero size, so they hold no size from an earlier
            // pass.
            if (child.getVisibility() == View.GONE) {
                var childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
                var childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
                child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
                continue;
            }

            var params = (HomeScrollView2.LayoutParams) child.getLayoutParams();
            if (params.isFill) {
                if (fillView == null || fillView == child) {
                    // Forcing MATCH_PARENT means the exact height spec given below passes straight
                    // through to the fill child.
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    fillView = child;
                } else {
                    throw new IllegalStateException("multiple fill view");
                }
            } else {
                // Non-fill children get an effectively unbounded AT_MOST height so each takes its
                // natural height; measureChildWithMargins subtracts padding and margins from the
                // width spec.
                int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(999999, MeasureSpec.AT_MOST);

                measureChildWithMargins(
                        child, widthMeasureSpec, 0, childHeightMeasureSpec, 0
                );
            }

            int displayedHeight = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            if (params.isPinned) {
                pinnedHeight += displayedHeight;
            }
            totalHeight += displayedHeight;
        }

        if (fillView != null) {
            // The fill child gets the available height minus the pinned stack, less padding and
            // its margins through measureChildWithMargins; for example 2000 available and 300
            // pinned leave at most 1700, so at the end of the scroll the pinned stack and fill
            // child fit the viewport together.
            final int childHeightSpec = MeasureSpec.makeMeasureSpec(
                    height - pinnedHeight,
                    MeasureSpec.EXACTLY
            );

            measureChildWithMargins(fillView,
                    widthMeasureSpec, 0,
                    childHeightSpec,
                    0);
            totalHeight += fillView.getMeasuredHeight();
        }

        var widthMode = MeasureSpec.getMode(widthMeasureSpec);
        var heightMode = MeasureSpec.getMode(heightMeasureSpec);


        // Without an exact width, the full width offered by the parent is taken; without an exact
        // height, the view is as tall as its content, capped at the available height.
        int definedWidth = (widthMode != MeasureSpec.EXACTLY
                ? MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.EXACTLY
        )
                : widthMeasureSpec);
        int definedHeight = (heightMode != MeasureSpec.EXACTLY
                ? MeasureSpec.makeMeasureSpec(
                Math.min(height, totalHeight),
                MeasureSpec.EXACTLY
        )
                : heightMeasureSpec);

        setMeasuredDimension(
                definedWidth,
                definedHeight
        );
    }


    /**
     * A fling the child did not consume is reported upward as consumed and then run by this view
     * with the same velocity; returning true tells the child it was handled.
     */
    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        debugLog("onNestedFling4:" + consumed);
        if (!consumed) {
            dispatchNestedFling(0, velocityY, true);
            fling((int) velocityY);
            return true;
        }

        return false;
    }

    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        debugLog("onNestedPreFling3");

        // An upward fling from a child already at its own top is taken over entirely by this view
        // before the child can fling.
        if (velocityY < 0 && !target.canScrollVertically(-1)) {
            return onNestedFling(target, velocityX, velocityY, false);
        }
        return false;
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        onNestedPreScroll(target, dx, dy, consumed, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Only the unconsumed vertical delta is used; handleNestedScroll scrolls by it and passes
        // the remainder upward.
        handleNestedScroll(dyUnconsumed, ViewCompat.TYPE_TOUCH, null);
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes) {
        debugLog("onNestedScrollAccepted3");
        onNestedScrollAccepted(child, target, axes, ViewCompat.TYPE_TOUCH);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // Applies the clamped position without calling this class's scroll logic again; the clamp
        // flags are not used.
        super.scrollTo(scrollX, scrollY);
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // Forward and backward focus moves are mapped to down and up because FocusFinder searches
        // here by direction.
        if (direction == View.FOCUS_FORWARD) {
            direction = View.FOCUS_DOWN;
        } else if (direction == View.FOCUS_BACKWARD) {
            direction = View.FOCUS_UP;
        }

        View nextFocus = previouslyFocusedRect == null
                ? FocusFinder.getInstance().findNextFocus(this, null, direction)
                : FocusFinder.getInstance().findNextFocusFromRect(this, previouslyFocusedRect, direction);

        if (nextFocus == null) {
            return false;
        }

        // A candidate outside the visible area is refused so that focus entering the container
        // does not force a scroll.
        if (isOutsideViewport(nextFocus)) {
            return false;
        }

        return nextFocus.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Any other state type goes to FrameLayout unchanged.
        if (!(state instanceof HomeScrollView2.SavedState savedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        super.onRestoreInstanceState(savedState.getSuperState());
        pendingState = savedState;
        // The offset is applied in onLayout only while hasLaidOut is false, so the layout
        // requested here restores it only before the first layout after attach.
        requestLayout();
    }

    @NonNull
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        var savedState = new HomeScrollView2.SavedState(superState);
        // Only the vertical offset is saved; horizontal scroll and the pinned translations are
        // rebuilt from layout.
        savedState.scrollPosition = getScrollY();
        return savedState;
    }

    @Override
    protected void onScrollChanged(int dx, int dy, int oldX, int oldY) {
        super.onScrollChanged(dx, dy, oldX, oldY);

        // heightForwards sums the heights of pinned children already stuck above, and
        // heightBackwards counts them for the front-most position each should take.
        var heightForwards = 0;
        var heightBackwards = 0;

        // Pinned children that scrolled past the top are held there, stacked below each other.
        for (View pinned : pinnedChildren) {
            // For example A at top 1000 with height 100 and B at top 1100 with height 80, at
            // scrollY 1050: A gets localY -50 and moves down 50 to the visible top; B gets
            // 1100-1050-100 = -50 and moves down 50, landing just below A.
            var localY = pinned.getTop() - getScrollY() - heightForwards;

            if (localY < 0) {
                pinned.setTranslationY(Math.abs(localY));
                bringChildToFront(pinned, getChildCount() - 1 - heightBackwards);

                heightForwards += pinned.getHeight();
                heightBackwards += 1;
            } else if (pinned.getTranslationY() > 0) {
                pinned.setTranslationY(0);
            }
        }

        if (this.scrollChangeListener != null) {
            // The listener receives the new and old scroll positions, in the order View passes
            // them, not deltas.
            scrollChangeListener.onScrollChange(this, dx, dy, oldX, oldY);
        }
    }

    /**
     * When the view changes size while a focused descendant was visible under the old height, that
     * descendant is scrolled back into view with an animated scroll.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        var focus = findFocus();

        if (focus == null) {
            return;
        }

        if (this == focus) {
            return;
        }

        // A focused view that was already off screen is left where it is.
        if (!isViewInViewport(focus, 0, oldH)) {
            return;
        }

        focus.getDrawingRect(tempRect);
        offsetDescendantRectToMyCoords(focus, tempRect);
        scrollByIfNeeded(computeScrollDeltaForRect(tempRect));
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes) {
        debugLog("onStartNestedScroll3");
        return onStartNestedScroll(child, target, axes, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target) {
        debugLog("onStopNestedScroll1");
        onStopNestedScroll(target, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent ev) {
        // The velocity tracker is kept across events and, in this method, fed a copy of each
        // event.
        ensureVelocityTracker();

        var actionMasked = ev.getActionMasked();

        if (actionMasked == MotionEvent.ACTION_DOWN) {
            nestedYOffset = 0;
        }

        // The copy is shifted by nestedYOffset so the tracker sees finger motion rather than
        // movement of this view caused by a nested parent.
        var vtev = MotionEvent.obtain(ev);

        vtev.offsetLocation(0, nestedYOffset);


        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:

                if (getChildCount() == 0) {
                    // With no children the gesture is declined, so later events go elsewhere.
                    return false;
                }

                if (isBeingDragged) {
                    final ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }

                // Touching during a fling stops it at once.
                if (!scroller.isFinished()) {
                    stopScrolling();
                }

                lastMotionY = (int) ev.getY();
                activePointerId = ev.getPointerId(0);
                startNestedScroll(SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
                break;
            case MotionEvent.ACTION_MOVE:
                int activePointerIndex = ev.findPointerIndex(activePointerId);
                if (activePointerIndex == -1) {
                    new StringBuilder().append("Invalid pointerId=").append(activePointerId)
                            .append(" in onTouchEvent");
                    break;
                }

                int y = (int) ev.getY(activePointerIndex);
                // deltaY is positive when the finger moves up, which increases scrollY and moves
                // the content up.
                int deltaY = lastMotionY - y;

                if (!isBeingDragged && Math.abs(deltaY) > touchSlop) {
                    var parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }

                    isBeingDragged = true;

                    // The slop is subtracted from the first drag step so the content does not jump
                    // by it; for example slop 16 and a 30-pixel move scroll 14.
                    if (deltaY > 0) {
                        deltaY -= touchSlop;
                    } else {
                        deltaY += touchSlop;
                    }
                }

                if (isBeingDragged) {
                    if (dispatchNestedPreScroll(0, deltaY, scrollOffset, scrollConsumed, ViewCompat.TYPE_TOUCH)) {
                        deltaY -= scrollOffset[1];
                        nestedYOffset += scrollConsumed[1];
                    }

                    lastMotionY = y - scrollConsumed[1];
                    int oldY = getScrollY();
                    int range = getScrollRange();
                    boolean canOverscroll = false;

                    // With zero overscroll the new offset is clamped to 0..range; the return is
                    // true when the clamp bit, and canOverscroll records it only when there is no
                    // touch nested parent.
                    if (overScrollByInternal(
                            0,
                            deltaY,
                            0, getScrollY(),
                            0, range,
                            0, 0, true) && !hasNestedScrollingParent(ViewCompat.TYPE_TOUCH)) {
                        canOverscroll = true;
                    }

                    // Only the movement actually applied counts as consumed; the rest of deltaY is
                    // passed to the nested parent below.
                    int scrolledDeltaY = getScrollY() - oldY;

                    scrollOffset[1] = 0;

                    dispatchNestedScroll(0, scrolledDeltaY, 0, deltaY - scrolledDeltaY, scrollConsumed, ViewCompat.TYPE_TOUCH, scrollOffset);
                    lastMotionY -= scrollConsumed[1];
                    nestedYOffset += scrollConsumed[1];

                    // Clearing the samples after hitting an edge keeps the push against it from
                    // turning into a fling on release.
                    if (canOverscroll) {
                        velocityTracker.clear();
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                final VelocityTracker velocityTracker = this.velocityTracker;
                // Velocity is in pixels per second, capped at the maximum fling velocity.
                velocityTracker.computeCurrentVelocity(1000, maximumFlingVelocity);

                int initialVelocity = (int) velocityTracker.getYVelocity(activePointerId);

                if (Math.abs(initialVelocity) >= minimumFlingVelocity) {
                    if (!dispatchNestedPreFling(0, -initialVelocity)) {
                        dispatchNestedFling(0, -initialVelocity, true);
                        // Negated because a finger moving up has negative Y velocity but must
                        // scroll the content forward; for example -3000 becomes fling(3000). The
                        // parent gets the pre-fling first and, if it takes it, no fling runs here.
                        fling(-initialVelocity);
                    }
                } else {
                    // Releasing below the minimum fling velocity only springs back if the offset
                    // lies outside 0..scrollRange.
                    if (scroller.springBack(getScrollX(), getScrollY(), 0, 0, 0, getScrollRange())) {
                        ViewCompat.postInvalidateOnAnimation(this);
                    }
                }
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                resetTouch();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged && getChildCount() > 0) {
                    if (scroller.springBack(getScrollX(), getScrollY(), 0, 0, 0, getScrollRange())) {
                        ViewCompat.postInvalidateOnAnimation(this);
                    }
                }
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                resetTouch();
                break;
            // A new finger becomes the active pointer, so dragging follows the latest finger down.
            case MotionEvent.ACTION_POINTER_DOWN:
                int index = ev.getActionIndex();
                lastMotionY = (int) ev.getY(index);
                activePointerId = ev.getPointerId(index);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                // Re-reads the Y of whichever pointer is active after the switch, so the next move
                // does not jump.
                lastMotionY = (int) ev.getY(ev.findPointerIndex(activePointerId));
                break;
        }
        // resetTouch nulls the tracker on up and cancel, so the final event is then not recorded.
        if (velocityTracker != null) {
            velocityTracker.addMovement(vtev);
        }
        vtev.recycle();
        return true;
    }

    /**
     * When the active pointer lifts, tracking moves to the other of the first two pointers and
     * velocity restarts, so switching fingers does not produce a false velocity spike.
     */
    private void onSecondaryPointerUp(@NonNull MotionEvent ev) {
        int pointerIndex = ev.getActionIndex();
        int pointerId = ev.getPointerId(pointerIndex);

        if (pointerId == activePointerId) {
            int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            lastMotionY = (int) ev.getY(newPointerIndex);
            activePointerId = ev.getPointerId(newPointerIndex);
            if (velocityTracker != null) {
                velocityTracker.clear();
            }
        }
    }

    /**
     * Clamps a proposed offset to the range widened by the allowed overscroll and applies it
     * through onOverScrolled; callers here pass zero overscroll, so the range is exactly 0..range.
     * For example scrollY 950, deltaY 100 and range 1000 give 1000 and report a clamp.
     */
    boolean overScrollByInternal(int deltaX, int deltaY, int scrollX, int scrollY, int range_x, int range_y, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        final int overScrollMode = getOverScrollMode();
        final boolean canScrollHorizontal = computeHorizontalScrollRange() > computeHorizontalScrollExtent();
        final boolean canScrollVertical = computeVerticalScrollRange() > computeVerticalScrollExtent();
        boolean overScrollHorizontal = overScrollMode == OVER_SCROLL_ALWAYS ||
                (overScrollMode == OVER_SCROLL_IF_CONTENT_SCROLLS && canScrollHorizontal);
        boolean overScrollVertical = overScrollMode == OVER_SCROLL_ALWAYS ||
                (overScrollMode == OVER_SCROLL_IF_CONTENT_SCROLLS && canScrollVertical);

        int newScrollX = scrollX + deltaX;
        if (!overScrollHorizontal) {
            maxOverScrollX = 0;
        }

        int newScrollY = scrollY + deltaY;
        if (!overScrollVertical) {
            maxOverScrollY = 0;
        }

        int left = -maxOverScrollX;
        int right = maxOverScrollX + range_x;
        int top = -maxOverScrollY;
        int bottom = maxOverScrollY + range_y;


        boolean clampedX = false;
        if (newScrollX > right) {
            newScrollX = right;
            clampedX = true;
        } else if (newScrollX < left) {
            newScrollX = left;
            clampedX = true;
        }

        boolean clampedY = false;
        if (newScrollY > bottom) {
            newScrollY = bottom;
            clampedY = true;
        } else if (newScrollY < top) {
            newScrollY = top;
            clampedY = true;
        }

        // springBack at a position inside 0..scrollRange marks the scroller finished, so a fling
        // reaching either end stops there unless a non-touch nested parent is attached.
        if (clampedY && !hasNestedScrollingParent(ViewCompat.TYPE_NON_TOUCH)) {
            scroller.springBack(newScrollX, newScrollY, 0, 0, 0, getScrollRange());
        }

        onOverScrolled(newScrollX, newScrollY, clampedX, clampedY);

        return clampedX || clampedY;
    }


    /**
     * The fling has no bounds of its own; each frame computeScroll clamps it through
     * overScrollByInternal and passes the excess to a nested parent.
     */
    public void fling(int velocityY) {
        if (getChildCount() > 0) {
            debugLog("start fling:" + velocityY);
            scroller.fling(getScrollX(), getScrollY(), 0, velocityY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
            onScrollStart(true);
        }
    }

    public final void smoothScrollBy(int dx, int dy) {
        // Uses the same 250 ms as the threshold in animateScrollBy, so a smooth scroll requested
        // after the previous one ends is animated again.
        animateScrollBy(dx, dy, 250, false);
    }

    public boolean startNestedScroll(int axes, int type) {
        debugLog("startNestedScroll2");
        return childHelper.startNestedScroll(axes, type);
    }

    /**
     * Based on scrollRange, so before the first layout the view reports it cannot scroll down.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        if (direction < 0) {
            return getScrollY() > 0;
        } else {
            return getScrollY() < getScrollRange();
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only this class's LayoutParams pass, so onMeasure and onLayout can cast every child's
        // params without checking.
        return p instanceof HomeScrollView2.LayoutParams;
    }

    @Override
    public int computeHorizontalScrollExtent() {
        return super.computeHorizontalScrollExtent();
    }

    @Override
    public int computeHorizontalScrollOffset() {
        return super.computeHorizontalScrollOffset();
    }

    @Override
    public int computeHorizontalScrollRange() {
        return super.computeHorizontalScrollRange();
    }

    /**
     * Each frame takes the scroller's step, lets the parent consume part of it first, applies what
     * is left with clamping and offers the unconsumed rest to the parent again.
     */
    @Override
    public void computeScroll() {
        if (scroller.isFinished()) {
            return;
        }

        scroller.computeScrollOffset();
        int y = scroller.getCurrY();
        int dy = y - lastScrollY;
        lastScrollY = y;


        scrollOffset[1] = 0;
        // scrollOffset serves here as the consumed array, so index 1 holds what the parent took
        // before this view scrolls.
        dispatchNestedPreScroll(0, dy, scrollOffset, null, ViewCompat.TYPE_NON_TOUCH);

        dy -= scrollOffset[1];

        var range = getScrollRange();

        if (dy != 0) {
            int oldY = getScrollY();
            overScrollByInternal(0, dy, getScrollX(), oldY, 0, range, 0, 0, false);
            int myConsumed = getScrollY() - oldY;
            int myUnconsumed = dy - myConsumed;

            scrollOffset[1] = 0;

            // Here scrollConsumed is the window-offset argument and scrollOffset receives what the
            // parent consumed of the unconsumed rest.
            dispatchNestedScroll(0, myConsumed, 0, myUnconsumed, scrollConsumed, ViewCompat.TYPE_NON_TOUCH, scrollOffset);

            dy = myUnconsumed - scrollOffset[1];
        }

        // Movement that neither this view nor the parent could take means an end was reached, so
        // the fling stops.
        if (dy != 0) {
            stopScrolling();
        }

        // Frames keep being requested while the scroller runs; once it finishes, the non-touch
        // nested session is closed.
        if (!scroller.isFinished()) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            stopNestedScroll(ViewCompat.TYPE_NON_TOUCH);
        }
    }

    @Override
    public int computeVerticalScrollExtent() {
        return super.computeVerticalScrollExtent();
    }

    @Override
    public int computeVerticalScrollOffset() {
        // Never reports a negative offset to scrollbars.
        return Math.max(0, super.computeVerticalScrollOffset());
    }

    @Override
    public int computeVerticalScrollRange() {
        // Reports scrollRange, the largest scroll offset, rather than the full content height.
        return getScrollRange();
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        debugLog("dispatchNestedFling3 => " + velocityY + ", consumed:" + consumed);
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        debugLog("dispatchNestedPreFling2 =>" + velocityY);
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow) {
        return dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, ViewCompat.TYPE_TOUCH);
    }

    /**
     * The typed overload that the touch, fling and nested paths call with an explicit scroll type.
     */
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow, int type) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow) {
        debugLog("dispatchNestedScroll5");

        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow, int type) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }

    @Override
    public void dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow, int type, @NonNull int[] consumed) {
        debugLog("dispatchNestedScroll7 => " + dyConsumed + ", " + dyUnconsumed);
        childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed);
    }


    /**
     * Strength is the distance the last child by index reaches below the visible bottom, over the
     * fade length; for example length 50 and 20 pixels below give 0.4, and 50 or more give 1.
     */
    @Override
    protected float getBottomFadingEdgeStrength() {
        if (getChildCount() == 0) {
            return 0.0f;
        }

        final View child = getChildAt(getChildCount() - 1);
        final HomeScrollView2.LayoutParams lp = (HomeScrollView2.LayoutParams) child.getLayoutParams();
        final int length = getVerticalFadingEdgeLength();
        final int bottomEdge = getHeight() - getPaddingBottom();
        final int span = child.getBottom() + lp.bottomMargin - getScrollY() - bottomEdge;
        if (span < length) {
            return span / (float) length;
        }

        return 1.0f;
    }

    public int getMaxScrollAmount() {
        // Half the current view height.
        return (int) (0.5f * getHeight());
    }

    @Override
    public int getNestedScrollAxes() {
        // Comes from the parent helper, so it reflects the axes accepted from descendants, not
        // this view's own scrolling.
        return parentHelper.getNestedScrollAxes();
    }

    @Override
    protected HomeScrollView2.LayoutParams generateDefaultLayoutParams() {
        // Children added without params get full width and their natural height, with pinned and
        // fill off and sort order 0.
        return new HomeScrollView2.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new HomeScrollView2.LayoutParams(p);
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new HomeScrollView2.LayoutParams(getContext(), attrs);
    }

    int getScrollRange() {
        return scrollRange;
    }

    /**
     * Fades in over the first fade length of scroll; for example scrollY 25 with length 50 gives
     * 0.5.
     */
    @Override
    protected float getTopFadingEdgeStrength() {
        if (getChildCount() == 0) {
            return 0.0f;
        }

        final int length = getVerticalFadingEdgeLength();
        if (getScrollY() < length) {
            return getScrollY() / (float) length;
        }

        return 1.0f;
    }


    /**
     * Besides recording the session, this view opens its own vertical nested scroll of the same
     * type so deltas can continue up the chain.
     */
    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        debugLog("onNestedScrollAccepted4");

        parentHelper.onNestedScrollAccepted(child, target, axes, type);
        startNestedScroll(SCROLL_AXIS_VERTICAL, type);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return hasNestedScrollingParent(ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        debugLog("onStopNestedScroll2");
        parentHelper.onStopNestedScroll(target, type);
        stopNestedScroll(type);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        handleNestedScroll(dyUnconsumed, type, null);
    }

    /**
     * This view first takes downward scroll itself, then offers the same deltas to its own parent.
     */
    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        consumeNestedScroll(dx, dy, consumed);
        dispatchNestedPreScroll(dx, dy, consumed, null, type);
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
        handleNestedScroll(dyUnconsumed, type, consumed);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // Any nested scroll that includes the vertical axis is accepted, whatever its type.
        return (axes & SCROLL_AXIS_VERTICAL) != 0;
    }

    /**
     * Only scroll that moves the content forward is taken, and only while this view can still
     * scroll down, so the outer content moves before the inner child. For example 300 pixels left
     * and dy 40 set consumed[1] to 40 and animate a 40-pixel scroll.
     */
    private void consumeNestedScroll(int dx, int dy, @NonNull int[] consumed) {
        if (dy > 0 && canScrollVertically(1)) {
            int canScroll = getScrollRange() - getScrollY();
            canScroll = Math.max(0, canScroll);
            if (canScroll <= dy) {
                dy = dy - canScroll;
            }

            debugLog("try consume: " + dy);

            consumed[1] = dy;
            smoothScrollBy(0, dy);
        }
    }

    /**
     * Scrolls by the child's leftover delta, clamped to 0..scrollRange, then reports to its own
     * parent what it consumed and the rest.
     */
    private void handleNestedScroll(int dyUnconsumed, int type, @Nullable int[] consumed) {
        debugLog("onNestedScrollInternal => " + dyUnconsumed + ", type:" + type);

        int oldY = getScrollY();
        int range = getScrollRange();
        int newValue = oldY + dyUnconsumed;
        if (newValue < 0) {
            smoothScrollBy(0, -oldY);
        } else if (newValue > range) {
            smoothScrollBy(0, range - oldY);
        } else {
            smoothScrollBy(0, dyUnconsumed);
        }

        // Measured right after smoothScrollBy returns, so it shows movement only when that call
        // took its immediate path; a negative change counts as nothing consumed.
        int actualY = getScrollY();
        int consumedY = actualY - oldY;
        if (consumedY < 0) {
            consumedY = 0;
        }


        if (consumed != null) {
            consumed[1] += consumedY;
        }

        childHelper.dispatchNestedScroll(0, consumedY, 0, dyUnconsumed - consumedY, null, type, consumed);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // With layout current the focused view is scrolled to at once; otherwise onLayout does it
        // after positions are recomputed.
        if (!layoutRequested) {
            scrollChildIntoView(focused);
        } else {
            pendingFocusChild = focused;
        }
        super.requestChildFocus(child, focused);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (disallowIntercept) {
            // Once a descendant takes over the gesture, the velocity samples collected so far no
            // longer apply.
            recycleVelocityTracker();
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }


    @Override
    public void requestLayout() {
        // Raised before delegating so focus requests made before the next onLayout are deferred.
        layoutRequested = true;
        super.requestLayout();
    }


    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    public void setOnScrollChangeListener(@Nullable HomeScrollView2.OnScrollChangeListener onScrollChangeListener) {
        this.scrollChangeListener = onScrollChangeListener;
    }

    @Override
    public boolean startNestedScroll(int axes) {
        debugLog("startNestedScroll1");
        return startNestedScroll(axes, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void stopNestedScroll() {
        stopNestedScroll(ViewCompat.TYPE_TOUCH);
    }

    public boolean hasNestedScrollingParent(int type) {
        return childHelper.hasNestedScrollingParent(type);
    }

    public void stopNestedScroll(int type) {
        childHelper.stopNestedScroll(type);
    }

    // Once a move passes the touch slop, the event is locked to its dominant axis.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE: {
                var diffX = Math.abs(ev.getX() - downX);
                var diffY = Math.abs(ev.getY() - downY);

                var diffMax = Math.max(diffX, diffY);

                if (diffMax > touchSlop) {
                    // The move counts as horizontal only when diffX exceeds diffY times the aspect
                    // ratio. With ratio 2.22, diffX 50 and diffY 20 give 44.4, so Y is pinned to
                    // downY; diffX 40 pins X to downX instead.
                    if (diffX > diffY * screenAspectRatio) {
                        debugLog("reset y");
                        ev.setLocation(ev.getX(), downY);
                    } else {
                        debugLog("reset x");
                        ev.setLocation(downX, ev.getY());
                    }
                }
            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Zeroed so a stale down point cannot shape the next gesture before its
                // ACTION_DOWN arrives.
                downY = 0;
                downX = 0;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * sortOrder is read by onLayout's comparator and only set in code; isPinned and isFill come
     * from the first and second entries of the view's styleable array. The copy constructor leaves
     * all three at their defaults, even when given an instance of this class.
     */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public int sortOrder;
        public boolean isPinned;
        public boolean isFill;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HomeScrollView2_Layout);
            isPinned = a.getBoolean(0, false);
            isFill = a.getBoolean(1, false);
            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }


        public LayoutParams(ViewGroup.LayoutParams params) {
            super(params);
        }
    }

    /**
     * Called from onScrollChanged with new and old positions after pinned children have been
     * adjusted.
     */
    public interface OnScrollChangeListener {
        void onScrollChange(@NonNull HomeScrollView2 view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    /**
     * Orders children by ascending sortOrder; ties return zero, so the stable sort keeps child
     * index order.
     */
    private static class LayoutCompare implements Comparator<View> {
        @Override
        public int compare(View o1, View o2) {
            var lp1 = (HomeScrollView2.LayoutParams) o1.getLayoutParams();
            var lp2 = (HomeScrollView2.LayoutParams) o2.getLayoutParams();
            return lp1.sortOrder - lp2.sortOrder;
        }
    }

    /**
     * Holds only the vertical scroll offset, written after the superclass state and read back in
     * the same order by the parcel constructor.
     */
    static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new HomeScrollView2.SavedState[size];
            }
        };
        public int scrollPosition;

        SavedState(Parcelable superState) {
            super(superState);
        }

        @NonNull
        @Override
        public String toString() {
            return "HorizontalScrollView.SavedState{"
                    + Integer.toHexString(System.identityHashCode(this))
                    + " scrollPosition=" + scrollPosition + "}";
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(scrollPosition);
        }

        SavedState(Parcel source) {
            super(source);
            scrollPosition = source.readInt();
        }
    }
}
