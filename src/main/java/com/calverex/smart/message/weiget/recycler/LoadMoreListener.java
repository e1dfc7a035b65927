package com.calverex.smart.message.weiget.recycler;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

/**
 * Asks for the next page when a list scrolled down shows its last row, while more pages are said
 * to be there, no page is being loaded and the list's activity is still open.
 */
public abstract class LoadMoreListener extends RecyclerView.OnScrollListener {

    private final WeakReference<Activity> activityRef;
    private boolean hasMore = true;
    private boolean loadingMore;

    public LoadMoreListener(WeakReference<Activity> activityRef) {
        this.activityRef = activityRef;
    }

    public abstract void onLoadMore();

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy <= 0 || !hasMore || loadingMore) {
            return;
        }
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (!(layoutManager instanceof LinearLayoutManager) || adapter == null) {
            return;
        }
        int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (last >= adapter.getItemCount() - 1) {
            loadingMore = true;
            onLoadMore();
        }
    }
}
