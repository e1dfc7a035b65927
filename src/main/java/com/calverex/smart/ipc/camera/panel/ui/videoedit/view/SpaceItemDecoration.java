package com.calverex.smart.ipc.camera.panel.ui.videoedit.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int spanCount;

    /** One row of items with the default spacing of 16dp. */
    public SpaceItemDecoration(Context context) {
        this(context, Math.round(16 * context.getResources().getDisplayMetrics().density));
    }

    /** One row of items, each with the given spacing in pixels. */
    public SpaceItemDecoration(Context context, int space) {
        this(space, 1);
    }

    public SpaceItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Column is the position within its row, so position 4 with spanCount 3 gives column 1; a
        // NO_POSITION (-1) child yields a negative column.
        int column = position % spanCount;

        // 上、下、左、右都加 space
        outRect.left = space - column * space / spanCount;  // 左间距按比例递减
        outRect.right = (column + 1) * space / spanCount;   // 右间距按比例递增

        // 顶部：只有第一行加
        if (position < spanCount) {
            outRect.top = space;
        }

        // 底部：所有行加
        outRect.bottom = space;
    }

}
