/*
 * Calls onLoadMore from onScrolled when a downward scroll of a list laid out by a
 * LinearLayoutManager leaves the last item in view.
 */
package com.calverex.smart.camera.uiview.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when a list scrolled down shows its last item.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Upward or zero scrolls and other layout managers are ignored; onLoadMore fires again on
        // every further downward scroll event while the last item stays visible.
        if (dy <= 0 || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int count = layoutManager.getItemCount();
        // An empty list never loads; with 20 items the call comes once position 19 shows.
        if (count > 0 && layoutManager.findLastVisibleItemPosition() >= count - 1) {
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
