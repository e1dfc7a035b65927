/*
 * Counts how many times each adapter position of a RecyclerView has been completely visible, and
 * hands the newly exposed positions and their views to an optional callback. A scroll listener
 * reacts to the list stopping by posting a delayed message to a handler. Any other scroll state
 * cancels the pending messages, so a report runs only after the list has stayed idle for the
 * delay. Message 0 runs a report that counts only positions not visible at the previous report,
 * and message 1 counts every visible position. Both paths go through one routine that looks up the
 * view, skips missing or GONE views and adds one to that position's count.
 */
package com.calverex.smart.exposure.model;

import android.graphics.Point;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.homepage.exposure.api.ItemViewReporterApi;
import com.calverex.smart.homepage.exposure.api.OnExposeCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports which RecyclerView items have been fully visible and how often. The view's layout
 * manager must be a LinearLayoutManager. Reports run on the main thread, where the list's
 * layout and views may be read safely.
 */
public abstract class ItemViewReporterBase implements ItemViewReporterApi {
    protected RecyclerView recyclerView;
    /**
     * Keyed by adapter position. Each recorded exposure adds one, and every write is made while
     * holding countLock.
     */
    protected SparseIntArray exposeCounts;
    protected HandlerThread handlerThread;
    protected MyHandler handler;
    protected OnExposeCallback exposeCallback;
    private LinearLayoutManager layoutManager;
    /**
     * Held while the callback is checked and invoked. The count array is guarded separately by
     * countLock.
     */
    private final Object exposeLock = new Object();
    private final Object countLock = new Object();
    protected MyScrollListener scrollListener;
    protected long idleDelay = 500;
    protected long lastReportTime;
    protected long lastScheduleTime;
    /**
     * Milliseconds between the list stopping and the report. It is also the window in which a
     * repeated stop replaces the pending message.
     */
    protected long reportDelay = 500;
    /**
     * The completely visible range at the last diff report. -1 means no report has run yet, which
     * makes the next diff report count the whole range.
     */
    protected int lastFirstPosition = -1, lastLastPosition = -1;
    /**
     * While true, both report methods return before reading the layout, and nothing is counted.
     */
    protected boolean paused = false;

    public ItemViewReporterBase(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // This cast throws ClassCastException for any other layout manager type.
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        initReporter();
    }

    /**
     * get the range of the first and last item displayed on the screen
     *
     * @return Point
     */
    private Point getVisibleRange() {
        int first = -1, last = -1;
        try {
            first = layoutManager.findFirstCompletelyVisibleItemPosition();
            last = layoutManager.findLastCompletelyVisibleItemPosition();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the first position is checked. A first position of -1 (RecyclerView.NO_POSITION)
        // means no item is completely visible or the lookup threw, and it yields null, so no
        // report runs.
        if (first == -1) {
            return null;
        }
        return new Point(first, last);
    }

    private void initReporter() {
        scrollListener = new MyScrollListener();
        recyclerView.addOnScrollListener(scrollListener);
        exposeCounts = new SparseIntArray();
        handlerThread = new HandlerThread("ItemViewReporterSub");
        handlerThread.start();
        handler = new MyHandler(Looper.getMainLooper());
    }

    private void onScrollSettled() {
        // Stores the time of this schedule, so a second stop within reportDelay cancels the
        // pending report and restarts the wait.
        this.lastScheduleTime = scheduleMessage(lastScheduleTime, reportDelay, 0);
    }

    private void reportVisibleItems() {
        if (paused) {
            return;
        }
        Point range = getVisibleRange();
        if (range == null) {
            return;
        }
        // Both bounds are inclusive. For the range (3, 6), positions 3, 4, 5 and 6 are each
        // counted once in this report.
        int i = range.x, end = range.y;
        synchronized (exposeLock) {
            if (exposeCallback != null) {
                ArrayList<Integer> indexes = new ArrayList<>();
                ArrayList<View> views = new ArrayList<>();
                for (; i <= end; i++) {
                    recordItemExposure(i, indexes, views);
                }
                if (exposeCallback != null) {
                    exposeCallback.onExpose(indexes, views);
                }
            } else {
                // Without a callback the counts are still updated, but no lists are built.
                for (; i <= end; i++) {
                    recordItemExposure(i, null, null);
                }
            }
        }
    }

    private void reportNewlyVisible() {
        if (paused) {
            return;
        }
        Point range = getVisibleRange();
        if (range == null) {
            return;
        }
        int first = range.x, last = range.y;
        // If the range is unchanged since the last diff report, nothing is counted and the saved
        // range stays as it is.
        if (first == lastFirstPosition && last == lastLastPosition) {
            return;
        }
        ArrayList<Integer> indexes = new ArrayList<>();
        ArrayList<View> views = new ArrayList<>();
        // With no previous range, or no overlap with it, the whole new range is counted. Example:
        // the last range was 0..4 and the new one is 10..13; since 10 > 4, all of 10..13 are
        // counted.
        if (lastLastPosition == -1 || first > lastLastPosition || last < lastFirstPosition) {
            for (int i = first; i <= last; i++) {
                recordItemExposure(i, indexes, views);
            }
        } else {
            // When the ranges overlap, only the edges that grew are counted. Example: the last
            // range was 5..9 and the new one is 3..11; 3 and 4 are counted at the top and 10 and
            // 11 at the bottom, while 5..9 are not counted again.
            if (first < lastFirstPosition) {
                for (int i = first; i < lastFirstPosition; i++) {
                    recordItemExposure(i, indexes, views);
                }
            }
            if (last > lastLastPosition) {
                for (int i = lastLastPosition + 1; i <= last; i++) {
                    recordItemExposure(i, indexes, views);
                }
            }
        }
        synchronized (exposeLock) {
            if (exposeCallback != null) {
                exposeCallback.onExpose(indexes, views);
            }
        }
        // update
        lastFirstPosition = first;
        lastLastPosition = last;
    }

    /**
     * record item exposure
     *
     * @param index   adapter position
     * @param indexes list store filtered indexes
     * @param views   list store corresponding views
     */
    private void recordItemExposure(int index, List<Integer> indexes, List<View> views) {
        View view = null;
        try {
            view = layoutManager.findViewByPosition(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A position with no laid-out view is skipped: it gets no count and no entry in the lists.
        if (view == null) {
            return;
        }
        // GONE views are skipped, but INVISIBLE ones are still counted.
        if (view.getVisibility() == View.GONE) {
            return;
        }
        synchronized (countLock) {
            if (exposeCounts != null) {
                // The default of 0 makes the first exposure of a position store 1.
                exposeCounts.put(index, exposeCounts.get(index, 0) + 1);
            }
        }
        // Null lists mean the position is only counted. Otherwise indexes and views are appended
        // together, so the same list index in each refers to the same item.
        if (indexes != null && views != null) {
            indexes.add(index);
            views.add(view);
        }
    }

    /**
     * schedule message
     *
     * @param lastTime last schedule time
     * @param delay    delay
     * @param what     message.what
     * @return last schedule time
     */
    protected long scheduleMessage(long lastTime, long delay, int what) {
        // Within delay of the previous schedule, the pending message with the same what is
        // removed, so only the new one fires. Example: with delay 500, stops at t=1000 and t=1300
        // drop the first message and fire once at about t=1800.
        if (SystemClock.elapsedRealtime() - lastTime < delay) {
            handler.removeMessages(what);
        }
        handler.sendEmptyMessageDelayed(what, delay);
        // Returns the time of sending, not the time the message fires. The caller passes it back
        // as lastTime on the next call.
        return SystemClock.elapsedRealtime();
    }

    /**
     * Bound to the main looper, so reports read the layout manager and views on the main thread.
     */
    public class MyHandler extends Handler {
        private MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Values other than 0 and 1 are ignored.
            switch (msg.what) {
                case 0:
                    reportNewlyVisible();
                    break;
                case 1:
                    reportVisibleItems();
                    break;
            }
        }
    }

    private class MyScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // 0 is RecyclerView.SCROLL_STATE_IDLE. Dragging or settling removes both pending
            // report types, so a report reads only a list that has stopped.
            if (newState == 0) {
                onScrollSettled();
            } else {
                handler.removeMessages(0);
                handler.removeMessages(1);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

        }
    }
}
