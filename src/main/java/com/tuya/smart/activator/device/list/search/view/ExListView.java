/*
 * Extends ListView with a load-more footer driven by its own scroll listener. When scrolling stops
 * with the last row visible and the items do not all fit on screen, it sets loadingMore and calls
 * the load-more listener 1.5 seconds later. loadingMore blocks further requests until
 * setLoadCompleted clears it. setLoadCompleted(true) swaps the footer to the complete view and
 * leaves loadingMore set, so no further loads are requested.
 */
package com.tuya.smart.activator.device.list.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import unnamed.R;

public class ExListView extends ListView implements AbsListView.OnScrollListener {
    public View loadMoreView;
    public View loadCompleteView;
    public boolean loadingMore;
    public boolean atBottom;
    private OnLoadMoreListener loadMoreListener;

    public ExListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFooterViews(context);
    }

    public final void initFooterViews(Context context) {
        loadMoreView = LayoutInflater.from(context).inflate(R.layout.load_more, null);
        loadCompleteView = LayoutInflater.from(context).inflate(R.layout.load_complete, null);
        this.setOnScrollListener(this);
    }

    public void removeFooterViews() {
        if (this.getFooterViewsCount() != 0) {
            this.removeFooterView(loadMoreView);
            this.removeFooterView(loadCompleteView);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True when every item fits on screen, for example 8 visible of 8 total; in that case no
        // load-more is triggered and no footer is added.
        atBottom = totalItemCount == visibleItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (view.getLastVisiblePosition() == (getAdapter().getCount() - 1)) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !loadingMore && !atBottom
                    && loadMoreListener != null) {
                loadingMore = true;
                this.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        loadMoreListener.onLoadMore();
                    }
                }, 1500);
            }
        }
        // The load-more footer is added whenever no footer is present and the items do not all fit
        // on screen.
        if (this.getFooterViewsCount() == 0 && !atBottom) {
            addFooterView(loadMoreView);
        }
    }

    public void setLoadCompleted(boolean loadCompleted) {
        // Without a footer, or when called with false, only the flag is cleared, so the next
        // scroll to the end may load again.
        if (loadCompleted && this.getFooterViewsCount() != 0) {
            this.removeFooterView(loadMoreView);
            this.removeFooterView(loadCompleteView);
            this.addFooterView(loadCompleteView);
        } else {
            this.loadingMore = false;
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
