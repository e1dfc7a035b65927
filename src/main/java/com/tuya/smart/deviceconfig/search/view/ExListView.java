/*
 * A ListView that asks its listener for more rows once the user stops scrolling at the last row,
 * after a 1.5 second delay. It shows a loading footer or an all-loaded footer. isLoading blocks
 * repeat requests until setLoadCompleted clears it, and isLastItemVisible suppresses load-more and
 * the footer while every row fits on screen.
 */
package com.tuya.smart.deviceconfig.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import unnamed.AppResources;

public class ExListView extends ListView implements AbsListView.OnScrollListener {

    private View loadMoreView;
    private View loadCompleteView;

    private OnLoadMoreListener loadMoreListener;
    /**
     * Set when a load-more is scheduled. It is cleared only by setLoadCompleted when no complete
     * footer is added.
     */
    private boolean isLoading;
    /**
     * True when every row, footers included, is on screen at once.
     */
    private boolean isLastItemVisible;

    public ExListView(Context context) {
        super(context);
        initViews(context);
    }

    public ExListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ExListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        /*load more views*/
        loadMoreView = LayoutInflater.from(context).inflate(AppResources.layout.load_more, null);
        loadCompleteView = LayoutInflater.from(context).inflate(AppResources.layout.load_complete, null);
        // The view listens to its own scroll events.
        setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        //Last item reached while idle: request the next page
        if (absListView.getLastVisiblePosition() == getAdapter().getCount() - 1 && scrollState == SCROLL_STATE_IDLE && !isLoading && !isLastItemVisible) {
            if (loadMoreListener != null) {
                // The flag is set before the delay, so further idle events during the 1.5 seconds
                // do not queue extra requests.
                isLoading = true;
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreListener.onLoadMore();
                    }
                }, 1500);
            }
        }

        // The loading footer is attached only when no footer exists and the content is taller than
        // the view.
        if (getFooterViewsCount() == 0 && !isLastItemVisible) {
            addFooterView(loadMoreView);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //控件的最后一项可见的情况，即隐藏底部加载更多布局
        isLastItemVisible = totalItemCount == visibleItemCount;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * With yes and at least one footer, both footers are removed before the complete footer is
     * added back, so only one remains. Any other call, including yes with no footer, just clears
     * isLoading.
     */
    public void setLoadCompleted(boolean yes) {
        if (yes && getFooterViewsCount() != 0) {
            removeFooterView(loadMoreView);
            removeFooterView(loadCompleteView);
            addFooterView(loadCompleteView);
        } else {
            isLoading = false;
        }
    }

    /**
     * Takes off both footers when any footer is attached. The loading flag is left unchanged.
     */
    public void removeFooterViews() {
        if (getFooterViewsCount() != 0 ) {
            removeFooterView(loadMoreView);
            removeFooterView(loadCompleteView);
        }
    }

    public interface OnLoadMoreListener {

        void onLoadMore();

    }
}
