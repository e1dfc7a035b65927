package com.calverex.smart.homearmed.camera.spacesmart.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    int spanCount;         // 列数
    int spacing;           // 每隔item之间间距
    Boolean includeEdge;   // 每个item是否可以有边间距

    public GridSpacingItemDecoration() {
    }

    /** The home camera lists' form: columns, the gap in pixels and whether the outer edges get it. */
    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // spanCount must be nonzero and includeEdge set before the first layout, or this throws.
        int position = parent.getChildAdapterPosition(view);
        // A view being removed during an item animation reports no position and gets no offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // For example, with two columns, position 3 is in column 1.
        int column = position % spanCount;

        if (includeEdge) {
            // The left and right shares add up to the spacing on each side. With spacing 10 and 2
            // columns, column 0 gets 10/5 and column 1 gets 5/10.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // Without edges, inner gaps are split across neighbours. With spacing 10 and 2
            // columns, column 0 gets 0/5 and column 1 gets 5/0.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}
