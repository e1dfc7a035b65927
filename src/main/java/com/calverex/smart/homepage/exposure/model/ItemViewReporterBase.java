/*
 * Tracks which rows of a RecyclerView driven by a LinearLayoutManager become completely visible
 * and passes them, with their views, to an exposure callback. A scroll listener cancels queued
 * checks while the list moves and, when it stops, posts a debounced message to a main-looper
 * handler. The handler compares the completely visible range with the last reported one and hands
 * only newly shown positions to the callback. Meanwhile exposureCounts keeps a per-position tally.
 * The callback is read under callbackLock and the tally is updated under viewLock.
 */
package com.calverex.smart.homepage.exposure.model;

import android.graphics.Point;
import android.os.Handler;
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

public abstract class ItemViewReporterBase implements ItemViewReporterApi {
    protected RecyclerView recyclerView;
    /**
     * Cast from the RecyclerView's layout manager in the constructor, so a list using any other
     * manager type fails there with a ClassCastException.
     */
    private LinearLayoutManager layoutManager;
    protected MyScrollListener scrollListener;
    /**
     * Per-position count of how often an item was counted as exposed; a position never seen reads
     * as 0.
     */
    protected SparseIntArray exposureCounts;
    protected OnExposeCallback exposeCallback;
    private final Object callbackLock = new Object();
    private final Object viewLock = new Object();
    protected MyHandler handler;
    protected long idleDelay = 500L;
    protected long scrollDelay = 500L;
    protected long lastReportTime;
    protected long lastScrollTime;

    /**
     * Range last handed to the callback by reportVisibleChange; -1 means nothing has been reported
     * yet, so the next check counts the whole visible range.
     */
    protected int lastFirstPosition = -1;
    protected int lastLastPosition = -1;
    /**
     * When true, both report paths return before reading positions, so counts and the stored range
     * stay as they were.
     */
    protected boolean paused = false;

    public ItemViewReporterBase(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        init();
    }

    /**
     * Uses completely visible items only, so a partly shown row is never counted; returns null
     * when no item is completely visible or the lookup throws.
     */
    private Point getVisiblePositions() {
        int firstVisiblePosition = -1;
        int lastVisiblePosition = -1;
        try {
            firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (firstVisiblePosition == -1) {
            return null;
        }
        return new Point(firstVisiblePosition, lastVisiblePosition);
    }

    private void init() {
        scrollListener = new MyScrollListener();
        recyclerView.addOnScrollListener(scrollListener);
        exposureCounts = new SparseIntArray();
        // Visibility checks run on the main looper, where the list lays out its views.
        handler = new MyHandler(Looper.getMainLooper());
    }

    /**
     * Counts every completely visible position, unlike reportVisibleChange, which counts only the
     * difference; without a callback the counts still grow.
     */
    private void reportExposure() {
        if (paused) return;
        Point visiblePositions = getVisiblePositions();
        if (visiblePositions == null) return;
        int firstVisiblePosition = visiblePositions.x;
        int lastVisiblePosition = visiblePositions.y;

        synchronized (callbackLock) {
            if (exposeCallback != null) {
                ArrayList<Integer> positionList = new ArrayList<>();
                ArrayList<View> viewList = new ArrayList<>();
                for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                    checkItemExposure(i, positionList, viewList);
                }
                if (exposeCallback != null) {
                    exposeCallback.onExpose(positionList, viewList);
                }
            } else {
                for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                    checkItemExposure(i, null, null);
                }
            }
        }
    }

    private void reportVisibleChange() {
        if (paused) return;
        Point visiblePositions = getVisiblePositions();
        if (visiblePositions == null) return;
        int firstVisiblePosition = visiblePositions.x;
        int lastVisiblePosition = visiblePositions.y;
        // An unchanged range after a scroll settles reports nothing and leaves the counts
        // untouched.
        if (firstVisiblePosition == lastFirstPosition && lastVisiblePosition == lastLastPosition) {
            return;
        }

        ArrayList<Integer> positionList = new ArrayList<>();
        ArrayList<View> viewList = new ArrayList<>();

        // With no previous range, or a new range that does not overlap it, the whole range is
        // counted; otherwise only the edges that came into view are counted. Example: last 3..7,
        // now 5..9 counts 8 and 9; now 1..5 counts 1 and 2; now 4..6 counts nothing, and the
        // callback gets empty lists.
        if (lastLastPosition == -1 || firstVisiblePosition > lastLastPosition || lastVisiblePosition < lastFirstPosition) {
            for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                checkItemExposure(i, positionList, viewList);
            }
        } else {
            if (firstVisiblePosition < lastFirstPosition) {
                for (int i = firstVisiblePosition; i < lastFirstPosition; i++) {
                    checkItemExposure(i, positionList, viewList);
                }
            }
            if (lastVisiblePosition > lastLastPosition) {
                for (int i = lastLastPosition + 1; i <= lastVisiblePosition; i++) {
                    checkItemExposure(i, positionList, viewList);
                }
            }
        }
        synchronized (callbackLock) {
            if (exposeCallback != null) {
                exposeCallback.onExpose(positionList, viewList);
            }
        }
        // Stored only after a check that was not paused and found a range, so the next comparison
        // is against what was last reported.
        lastFirstPosition = firstVisiblePosition;
        lastLastPosition = lastVisiblePosition;
    }

    /**
     * Skips positions with no laid-out view or a GONE view. Otherwise it bumps the count (a first
     * exposure stores 1) and, when both lists are given, appends the position and its view at
     * matching indexes.
     */
    private void checkItemExposure(int position, List<Integer> positionList, List<View> viewList) {
        View itemView = null;
        try {
            itemView = layoutManager.findViewByPosition(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (itemView == null) return;
        if (itemView.getVisibility() == View.GONE) {
            return;
        }
        synchronized (viewLock) {
            try {
                if (exposureCounts != null) {
                    int exposureCount = exposureCounts.get(position);
                    exposureCounts.put(position, ++exposureCount);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (positionList != null && viewList != null) {
            positionList.add(position);
            viewList.add(itemView);
        }
    }

    protected void onScrollIdle() {
        lastScrollTime = postDelayedMessage(lastScrollTime, scrollDelay, MyHandler.MSG_COMPARE_VISIBLE);
    }

    /**
     * Debounces: if the previous post was less than delay ms ago, the queued message of that kind
     * is removed before a new one is queued, so a burst of calls fires once, delay ms after the
     * last. Example: last 1000, now 1300, delay 500 drops the pending message and queues one for
     * 1800. Returns the post time for the caller to store.
     */
    protected long postDelayedMessage(long lastTime, long delay, int what) {
        if (SystemClock.elapsedRealtime() - lastTime < delay) {
            handler.removeMessages(what);
        }
        handler.sendEmptyMessageDelayed(what, delay);
        return SystemClock.elapsedRealtime();
    }

    private class MyScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // Once scrolling stops a delayed visibility check is queued; any other state, dragging
            // or settling, cancels both kinds of queued message so no check runs mid-scroll.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                onScrollIdle();
            } else {
                handler.removeMessages(MyHandler.MSG_COMPARE_VISIBLE);
                handler.removeMessages(MyHandler.MSG_REPORT_EXPOSURE);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    }

    /**
     * Runs on the main looper given in init; the private constructor means only this class creates
     * it, and unknown message codes are ignored.
     */
    public class MyHandler extends Handler {
        private static final int MSG_COMPARE_VISIBLE = 0;
        private static final int MSG_REPORT_EXPOSURE = 1;

        private MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COMPARE_VISIBLE:
                    reportVisibleChange();
                    break;
                case MSG_REPORT_EXPOSURE:
                    reportExposure();
                    break;
            }
        }
    }
}
