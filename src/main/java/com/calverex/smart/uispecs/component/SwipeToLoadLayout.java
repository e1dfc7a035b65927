/*
 * Takes vertical moves from its children once one passes the touch slop in a direction that is
 * allowed. A downward pull is allowed when refresh is on and the list is at its top, and an upward
 * pull when load-more is on and the list cannot scroll further down. While dragging, the offset
 * follows half the finger's travel, and applyOffset shifts the list by it and keeps the header's
 * bottom at the list's top. On release past triggerOffset, a downward pull holds the header out
 * and starts the refresh, while an upward one springs back and starts loading; any other release
 * springs back. Ending either state posts resetAfterComplete, which clears the offset only if
 * neither state is running by then.
 */
package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calverex.smart.uispecs.component.swipetoloadlayout.OnLoadMoreListener;
import com.calverex.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;
import com.calverex.smart.uispecs.component.swipetoloadlayout.SwipeRefreshHeaderLayout;

/**
 * A list that refreshes when pulled down from its top and loads more when pulled up at its end.
 * The list is the target view (the first child that is not the header, or the one set); the
 * header is a child {@link SwipeRefreshHeaderLayout}. A pull past the trigger distance starts the
 * refresh or the load and tells the listener; the screen ends it with setRefreshing(false) or
 * setLoadingMore(false). Setting a state from code shows it and tells no listener.
 */
public class SwipeToLoadLayout extends FrameLayout {

    /**
     * The offset is half the finger's travel: a 200-pixel drag moves the list 100 pixels.
     */
    private static final float DRAG_RATE = 0.5f;

    private View targetView;
    private SwipeRefreshHeaderLayout headerView;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnSwipeChildScroll swipeChildScroll;

    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * Milliseconds the header stays in its completed state before it slides back; the load delay
     * below works the same way.
     */
    private int refreshCompleteDelayDuration = 300;
    private int loadMoreCompleteDelayDuration = 300;

    private final int touchSlop;
    /**
     * 64dp in pixels, e.g. 192 at density 3; with the drag rate this needs 384 pixels of finger
     * travel.
     */
    private final int triggerOffset;
    /**
     * The Y that the current pull is measured from; startDrag moves it to where the slop was
     * crossed so the offset starts at 0 instead of jumping.
     */
    private float downY;
    /** 1 while pulling down for a refresh, -1 while pulling up for more, 0 otherwise. */
    private int dragDirection;
    /**
     * Current translation of the list in pixels: positive while pulled down, negative while pulled
     * up.
     */
    private int offset;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerOffset = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first SwipeRefreshHeaderLayout child becomes the header and the first other child
        // the list; only null fields are filled, so views set from code before inflation finishes
        // are kept.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SwipeRefreshHeaderLayout) {
                if (headerView == null) {
                    headerView = (SwipeRefreshHeaderLayout) child;
                }
            } else if (targetView == null) {
                targetView = child;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Re-applied after each layout so the header's translation follows its newly measured
        // height.
        applyOffset();
    }

    /** The pull's header: a {@link SwipeRefreshHeaderLayout} follows the pull; another view just shows above the list. */
    public void setRefreshHeaderView(View view) {
        if (view == null) {
            return;
        }
        if (view instanceof SwipeRefreshHeaderLayout) {
            headerView = (SwipeRefreshHeaderLayout) view;
        }
        // A view without a parent is added at index 0, so it is drawn first and the list draws
        // over it.
        if (view.getParent() == null) {
            addView(view, 0);
        }
    }

    public void setTargetView(View view) {
        targetView = view;
    }

    /** Tells whether the list can still scroll up, for a list that the target view holds inside. */
    public interface OnSwipeChildScroll {
        boolean canChildScrollUp(ViewGroup parent);
    }

    /** The list's own scroll check; a pull down refreshes only once it answers false. */
    public void setSwipeChildScroll(OnSwipeChildScroll callback) {
        swipeChildScroll = callback;
    }

    private boolean canChildScrollUp() {
        // Without a callback the list view itself is asked; callers check that targetView is set
        // before calling this.
        return swipeChildScroll != null ? swipeChildScroll.canChildScrollUp(this) : targetView.canScrollVertically(-1);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public void setRefreshCompleteDelayDuration(int duration) {
        refreshCompleteDelayDuration = duration;
    }

    public void setLoadMoreCompleteDelayDuration(int duration) {
        loadMoreCompleteDelayDuration = duration;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /** Shows the refresh running (the header out) or ends it (the header goes back after the delay). */
    public void setRefreshing(boolean refreshing) {
        // A repeated value is ignored, so the header's callbacks and the delayed reset do not run
        // twice.
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        if (refreshing) {
            // Holds the header fully out, at its measured height or at triggerOffset when it has
            // not been measured yet.
            offset = headerHeight();
            applyOffset();
            if (headerView != null) {
                headerView.onRefresh();
            }
        } else {
            if (headerView != null) {
                headerView.onComplete();
            }
            // The header shows its completed state for the delay before it slides back.
            postDelayed(resetAfterComplete, refreshCompleteDelayDuration);
        }
    }

    /** Shows the load running or ends it. */
    public void setLoadingMore(boolean loadingMore) {
        if (this.loadingMore == loadingMore) {
            return;
        }
        this.loadingMore = loadingMore;
        // Starting a load moves nothing, since finishDrag has already sprung the list back.
        if (!loadingMore) {
            postDelayed(resetAfterComplete, loadMoreCompleteDelayDuration);
        }
    }

    private final Runnable resetAfterComplete = new Runnable() {
        @Override
        public void run() {
            // Skips the reset when a refresh or load started during the delay, so a running state
            // keeps its header position.
            if (refreshing || loadingMore) {
                return;
            }
            offset = 0;
            applyOffset();
            if (headerView != null) {
                headerView.onMove(0, true, true);
                headerView.onReset();
            }
        }
    };

    private int headerHeight() {
        int height = headerView == null ? 0 : headerView.getMeasuredHeight();
        // Falls back to the trigger distance while the header is missing or unmeasured, e.g. 192
        // pixels at density 3.
        return height > 0 ? height : triggerOffset;
    }

    private void applyOffset() {
        if (targetView != null) {
            targetView.setTranslationY(offset);
        }
        if (headerView != null) {
            // Keeps the header's bottom on the list's top: with a 150-pixel header, offset 0 gives
            // -150, hidden above, and offset 150 gives 0, fully shown.
            headerView.setTranslationY(offset - headerView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // No pull starts while a refresh or load runs or when there is no list to pull.
        if (!isEnabled() || targetView == null || refreshing || loadingMore) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(event.getY());
                break;
            default:
                break;
        }
        // Returning true once a direction is set takes the rest of the gesture from the child,
        // which gets a cancel, and sends later events to onTouchEvent.
        return dragDirection != 0;
    }

    private void checkDragStart(float y) {
        float dy = y - downY;
        // A positive dy is a move down, e.g. with a slop of 24, 30 pixels down with the list at
        // its top starts a refresh pull; the upward test always asks the list view directly, even
        // when a scroll callback is set.
        if (dy > touchSlop && refreshEnabled && !canChildScrollUp()) {
            startDrag(1, y);
        } else if (dy < -touchSlop && loadMoreEnabled && !targetView.canScrollVertically(1)) {
            startDrag(-1, y);
        }
    }

    private void startDrag(int direction, float y) {
        dragDirection = direction;
        downY = y;
        // Only downward pulls drive the header.
        if (direction > 0 && headerView != null) {
            headerView.onPrepare();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragDirection == 0) {
            // No child took the touch, so the moves come here before any pull has started.
            if (!isEnabled() || targetView == null || refreshing || loadingMore) {
                // Hands the event to FrameLayout so the layout behaves like a plain frame.
                return super.onTouchEvent(event);
            }
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downY = event.getY();
                // Claims the down so the later moves of this gesture arrive here.
                return true;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                checkDragStart(event.getY());
            }
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Example: a finger 300 pixels below downY gives a pull of 150.
                int pulled = (int) ((event.getY() - downY) * DRAG_RATE);
                // Clamped so the offset never crosses into the other direction; moving back past
                // the start holds it at 0.
                offset = dragDirection > 0 ? Math.max(0, pulled) : Math.min(0, pulled);
                applyOffset();
                if (dragDirection > 0 && headerView != null) {
                    // The header is told the current offset as the pull moves.
                    headerView.onMove(offset, false, false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                finishDrag(event.getActionMasked() == MotionEvent.ACTION_UP);
                return true;
            default:
                return true;
        }
    }

    private void finishDrag(boolean released) {
        int direction = dragDirection;
        dragDirection = 0;
        // Only a real release can trigger, and a cancel always springs back; an offset of 200 or
        // -200 passes a 192-pixel trigger.
        boolean triggered = released && Math.abs(offset) >= triggerOffset;
        if (direction > 0 && headerView != null) {
            headerView.onRelease();
        }
        // A refresh keeps the list pulled down, and setRefreshing(true) moves the header to its
        // full height before the listener is told.
        if (triggered && direction > 0) {
            setRefreshing(true);
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
            return;
        }
        // Every other case springs the list back first, including a triggered load.
        offset = 0;
        applyOffset();
        if (direction > 0 && headerView != null) {
            headerView.onReset();
        }
        // Reaching here triggered means the pull was upward, since a triggered downward pull
        // returned above.
        if (triggered) {
            setLoadingMore(true);
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        }
    }
}
