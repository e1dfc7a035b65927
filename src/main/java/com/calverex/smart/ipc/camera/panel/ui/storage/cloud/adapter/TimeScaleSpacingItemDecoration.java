package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class TimeScaleSpacingItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Example with spacing 10: the first item gets 10 before and 5 after, middle items 5 and 5,
     * and the last 5 and 10. Adjacent items therefore always sit 10 apart.
     */
    private final int spacing; // Space between items
    private final boolean horizontal;

    public TimeScaleSpacingItemDecoration(int spacing, boolean horizontal) {
        this.spacing = spacing;
        this.horizontal = horizontal;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Get the position and total count of the item.
        int position = parent.getChildAdapterPosition(view);
        int itemCount = state.getItemCount();
        if (horizontal) {
            // Set spacing based on the position of the item.
            if (position == 0) {
                // The first item has full spacing before it and half after it.
                outRect.left = spacing;
                outRect.right = outRect.left / 2;
            } else if (position == itemCount - 1) {
                // The last item has half spacing before it and full spacing after it.
                outRect.left = spacing / 2;
                outRect.right = spacing;
            } else {
                // Other items have equal spacing on both sides.
                outRect.left = spacing / 2;
                outRect.right = spacing / 2;
            }
        } else {
            // Set spacing based on the position of the item.
            if (position == 0) {
                // The first item has full spacing before it and half after it.
                outRect.top = spacing;
                outRect.bottom = outRect.top / 2;
            } else if (position == itemCount - 1) {
                // The last item has half spacing before it and full spacing after it.
                outRect.top = spacing / 2;
                outRect.bottom = spacing;
            } else {
                // Other items have equal spacing on both sides.
                outRect.top = spacing / 2;
                outRect.bottom = spacing / 2;
            }
        }
    }

}
