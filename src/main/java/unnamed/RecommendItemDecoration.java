/*
 * Adds a fixed left gap, 8 dp converted to pixels, before each card of a horizontal RecyclerView
 * except the first.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.uispecs.component.util.Utils;

/** The gap between the recommendation dialog's cards in its horizontal list (none before the first). */
public class RecommendItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public RecommendItemDecoration(Context context) {
        // Computed once from the context at construction; every item offset reuses it.
        space = Utils.dp2px(context, 8);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Only the left edge is set: three cards get gaps before the second and third only, and a
        // view whose adapter position is unknown (-1) still gets the space.
        outRect.left = parent.getChildAdapterPosition(view) == 0 ? 0 : space;
    }
}
