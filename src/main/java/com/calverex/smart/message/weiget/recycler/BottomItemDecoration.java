package com.calverex.smart.message.weiget.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a 16dp gap under a list's last row, so the end of the list clears the screen's bottom edge.
 */
public class BottomItemDecoration extends RecyclerView.ItemDecoration {

    private final int bottom;

    public BottomItemDecoration(Context context) {
        this.bottom = (int) (16 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        boolean last = adapter != null && position != RecyclerView.NO_POSITION && position == adapter.getItemCount() - 1;
        outRect.set(0, 0, 0, last ? bottom : 0);
    }
}
