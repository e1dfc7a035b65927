package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The older multi-camera page's grid of pages ({@code multipanel.widget.PageMultiGridView}): a grid that runs in
 * the given orientation with one span per row, whose scrolling can be stopped (while a camera records or talks). It
 * keeps the page shown and how far the grid has scrolled, as the view reports them.
 */
public class PagingLayoutManager extends GridLayoutManager {
    private boolean canScroll = true;
    private int pageIndex;
    private float scrollX;

    public PagingLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean canScrollHorizontally() {
        return canScroll && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        return canScroll && super.canScrollVertically();
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void updateScrollX(float scrollX) {
        this.scrollX = scrollX;
    }
}
