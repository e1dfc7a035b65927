/*
 * Draws the same line as ItemDecoration, but the last row is found from the adapter passed to the
 * constructor, not from the list's current one, so that adapter should be the one the list shows.
 * Its getItemCount is read again on each layout and draw, so added or removed rows move the line.
 * A null adapter throws in isLast at the first row that has a position.
 */
package com.calverex.smart.message.weiget.recycler;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A thin line under each menu row but the adapter's last, inset from the start by 16dp.
 */
public class MenuItemDecoration extends RecyclerView.ItemDecoration {

    private final LinearLayoutManager layoutManager;
    private final RecyclerView.Adapter<?> adapter;
    private final Paint paint = new Paint();
    private final int inset;
    private final int height;

    public MenuItemDecoration(RecyclerView recyclerView, LinearLayoutManager layoutManager,
                              RecyclerView.Adapter<?> adapter) {
        this.layoutManager = layoutManager;
        // Held only for isLast.
        this.adapter = adapter;
        float density = recyclerView.getResources().getDisplayMetrics().density;
        this.inset = (int) (16 * density);
        // At least 1px, e.g. density 1.5 makes 0.75, rounded down to 0 and raised to 1.
        this.height = Math.max(1, (int) (0.5f * density));
        paint.setColor(Color.parseColor("#1F000000"));
    }

    private boolean isLast(int position) {
        // With 5 items, positions 0 to 3 get a line and position 4 does not.
        return position == adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A row with no adapter position, e.g. one being removed, gets no gap.
        outRect.set(0, 0, 0, position == RecyclerView.NO_POSITION || isLast(position) ? 0 : height);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            if (child == null) {
                continue;
            }
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || isLast(position)) {
                continue;
            }
            int top = child.getBottom();
            // Fills the gap left under the row, starting inset pixels past its left edge.
            canvas.drawRect(child.getLeft() + inset, top, child.getRight(), top + height, paint);
        }
    }
}
