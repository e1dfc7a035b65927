/*
 * Treats item positions as pages of rows times columns. A snap lines the first item of a page up
 * with the padded start of the list. findSnapView picks that item among the visible children, and
 * calculateDistanceToFinalSnap gives the scroll still needed to align it. findTargetSnapPosition
 * picks the page a fling ends on. Page boundaries follow setGridSize, so it should be given the
 * grid's own rows and columns.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Snaps the older multi-camera page's grid ({@code multipanel.widget.PageMultiGridView}) to whole pages of rows x
 * columns cells: a scroll ends with a page's first cell at the start, a fling moves one page on or back.
 */
public class PageSnapHelper extends SnapHelper {
    private int rows = 1;
    private int columns = 1;

    public void setGridSize(int rows, int columns) {
        // Clamped to at least 1 so pageSize is never zero, which would make the modulo and
        // division below throw.
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
    }

    private int pageSize() {
        return rows * columns;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            // The offset of the view's edge from the padded start. A positive value scrolls
            // forward and a negative one back. Only the scrolling axis is set; the other stays 0.
            out[0] = layoutManager.getDecoratedLeft(targetView) - layoutManager.getPaddingLeft();
        } else if (layoutManager.canScrollVertically()) {
            out[1] = layoutManager.getDecoratedTop(targetView) - layoutManager.getPaddingTop();
        }
        return out;
    }

    /** The first cell of the page whose start is nearest the grid's start. */
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        View best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            // Only page starts are candidates: with 2 rows and 3 columns, positions 0, 6 and 12.
            // If none is visible, null is returned and no snap happens.
            if (child == null || layoutManager.getPosition(child) % pageSize() != 0) {
                continue;
            }
            // The absolute distance, so a page start just before the edge competes evenly with one
            // just after it.
            int distance = Math.abs(layoutManager.canScrollHorizontally()
                    ? layoutManager.getDecoratedLeft(child) - layoutManager.getPaddingLeft()
                    : layoutManager.getDecoratedTop(child) - layoutManager.getPaddingTop());
            if (distance < bestDistance) {
                bestDistance = distance;
                best = child;
            }
        }
        return best;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int count = layoutManager.getItemCount();
        View first = layoutManager.getChildCount() > 0 ? layoutManager.getChildAt(0) : null;
        if (first == null || count == 0) {
            return RecyclerView.NO_POSITION;
        }
        // The page of the first laid-out child: position 7 with 2 rows and 3 columns gives page 1.
        int page = layoutManager.getPosition(first) / pageSize();
        int velocity = layoutManager.canScrollHorizontally() ? velocityX : velocityY;
        // A positive velocity moves to the next page. Zero or a negative velocity goes to the
        // start of the current page. For page 1, a velocity of 500 targets position 12 and -500
        // targets position 6.
        int target = (velocity > 0 ? page + 1 : page) * pageSize();
        // Kept within the item range, so a fling past the last page ends on the last item.
        return Math.max(0, Math.min(target, count - 1));
    }
}
