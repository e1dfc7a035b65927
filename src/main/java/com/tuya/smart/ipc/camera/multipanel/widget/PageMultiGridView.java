/*
 * A horizontally paging RecyclerView that lays camera cells out in pages of rows by columns and
 * keeps a 1-based page number in step with scrolling. configureGrid builds a fresh
 * PagingLayoutManager and PageSnapHelper for the grid shape; scroll callbacks accumulate scrollX
 * and push it to the layout manager, and an idle scroll recomputes currentPage and reports it to
 * the listener. When the shape changes, applyLayoutChange sets pendingPageRestore so the page is
 * kept, and the next onLayout rebuilds scrollX from the new page width.
 */
package com.tuya.smart.ipc.camera.multipanel.widget;

import android.content.Context;
import android.content.res.Configuration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

import com.tuya.smart.ipc.camera.multipanel.adapter.CameraMultiPageAdapter;

import com.calverex.smart.camera.utils.L;
import unnamed.PageSnapHelper;
import unnamed.PagingLayoutManager;

public class PageMultiGridView extends RecyclerView {

    /**
     * Running sum of horizontal dx in pixels, overwritten with page width times the zero-based
     * page on jumps and layout restores; the layout manager receives this value through
     * updateScrollX.
     */
    public float scrollX = 0;

    public PagingLayoutManager pagingLayoutManager;

    public int pageWidth;

    public int spanRow = 2;

    public int spanColumn = 2;

    /**
     * 1-based page number.
     */
    public int currentPage = 1;

    /**
     * Set by applyLayoutChange and cleared by the next onLayout; while set, configureGrid keeps
     * currentPage and scrollToPage only sets the page index.
     */
    public boolean pendingPageRestore;

    public OnPageChangedListener pageChangedListener;

    public Context viewContext;

    public boolean initialized = false;

    public boolean isDragging;

    public CameraMultiPageAdapter pageAdapter;

    public PageSnapHelper pageHelper;

    public PageMultiGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageMultiGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewContext = context;
        setupDefaultGrid();
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Idle means the page has settled, so it is recomputed and reported. Dragging notifies
        // onDragStarted on each such state change, but recomputes the page only on the first one
        // until the next idle.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            isDragging = false;
            currentPage = computeCurrentPage();
            if (pageChangedListener != null) {
                pageChangedListener.onPageChanged(currentPage);
            }
        } else if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
            if (pageChangedListener != null) {
                pageChangedListener.onDragStarted();
            }
            if (!isDragging) {
                isDragging = true;
                currentPage = computeCurrentPage();
            }
        }
        super.onScrollStateChanged(state);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        // scrollX stays in step only while every scroll passes through here; scrollToPage and
        // onLayout overwrite it.
        currentPage = computeCurrentPage();
        scrollX += dx;
        L.debug("PageMultiGridView", "onScrolled  dx " + dx + " scrollX " + scrollX);
        pagingLayoutManager.updateScrollX(scrollX);
        super.onScrolled(dx, dy);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Example: width 1080 and currentPage 3 after a grid change give scrollX 2160, the start
        // of the third page.
        pageWidth = r - l;
        if (pendingPageRestore) {
            L.debug("PageMultiGridView", "width " + pageWidth + " height: " + getMeasuredHeight());
            pendingPageRestore = false;
            scrollX = pageWidth * (currentPage - 1);
        }
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * 获取当前自然数第几页
     */
    public int getCurrentPage() {
        return currentPage;
    }

    public int getSpanColumn() {
        return spanColumn;
    }

    public int getSpanRow() {
        return spanRow;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof CameraMultiPageAdapter) {
            this.pageAdapter = (CameraMultiPageAdapter) adapter;
        }
        // Resets to page 1 only if a CameraMultiPageAdapter is or was set, because updatePage does
        // nothing without pageAdapter.
        updatePage(0);
    }

    public void setCanScroll(boolean canScroll) {
        if (pagingLayoutManager != null) {
            pagingLayoutManager.setCanScroll(canScroll);
        }
    }

    public interface OnPageChangedListener {
        void onPageChanged(int currentPage);

        /**
         * Optional; called each time scrolling enters the dragging state.
         */
        default void onDragStarted() {
        }
    }

    public void setOnPageChangedListener(OnPageChangedListener l) {
        this.pageChangedListener = l;
    }

    /**
     * 计算当前是第几页（第一页开始）
     */
    public final int computeCurrentPage() {
        int currentPage = 0;
        // With a grid manager the first visible item is divided by items per page: spanCount 2 and
        // spanColumn 2 with first visible item 9 give 9 / 4 = 2, page 3. A plain linear manager
        // treats each item as a page; any other manager gives page 1.
        LayoutManager lm = getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) lm;
            currentPage = glm.findFirstVisibleItemPosition() / (glm.getSpanCount() * spanColumn);
        } else if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) lm;
            currentPage = llm.findFirstVisibleItemPosition();
        }
        return currentPage + 1;
    }

    public final void setupDefaultGrid() {
        // Called from the constructor, so a layout manager and snap helper exist before the view
        // is used.
        configureGrid(spanRow, spanRow);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * 按当前行列重新配置布局并恢复到当前页
     */
    public void applyLayoutChange() {
        // The flag keeps configureGrid from resetting the page and makes scrollToPage restore only
        // the page index; the pixel offset waits for onLayout. A single-row grid gets the
        // zero-based page, others the 1-based one.
        pendingPageRestore = true;
        configureGrid(spanRow, spanColumn);
        if (spanRow == 1) {
            scrollToPage(currentPage - 1);
        } else {
            scrollToPage(currentPage);
        }
    }

    /**
     * 直接跳转到指定page
     */
    public void scrollToPage(int page) {
        int pos;
        // In a single-row grid the argument is both the page and the item position: 2 scrolls to
        // item 2 with scrollX of two page widths. Otherwise the argument goes through updatePage
        // as an item position and the target is the first item of currentPage: 9 in a 2 by 2 grid
        // gives page 3 and item 8.
        if (spanRow == 1) {
            pos = page;
            if (pendingPageRestore) {
                if (pagingLayoutManager != null) {
                    pagingLayoutManager.setPageIndex(currentPage - 1);
                }
            } else {
                updatePage(page);
                scrollX = pageWidth * page;
                pagingLayoutManager.updateScrollX(scrollX);
            }
        } else {
            if (pendingPageRestore) {
                if (pagingLayoutManager != null) {
                    pagingLayoutManager.setPageIndex(currentPage - 1);
                }
            } else {
                updatePage(page);
                scrollX = pageWidth * (currentPage - 1);
                pagingLayoutManager.updateScrollX(scrollX);
            }
            // 页码（自然数从1开始）*行数*列数 对应的Item位置
            pos = (currentPage - 1) * spanRow * spanColumn;
        }
        if (pagingLayoutManager != null) {
            pagingLayoutManager.scrollToPosition(pos);
        }
    }

    /**
     * 配置Grid的行数和列数
     */
    public void configureGrid(int row, int column) {
        // The view cache and the recycled-pool limit for view type 0 are both sized from the
        // column count.
        int customViewCount = column * column;
        setItemViewCacheSize(customViewCount);
        getRecycledViewPool().setMaxRecycledViews(0, customViewCount);
        // SnapHelper.attachToRecyclerView throws if another fling listener is still set, so the
        // old helper is detached before the new one is attached.
        if (pageHelper != null) {
            pageHelper.attachToRecyclerView(null);
        }

        spanRow = row;
        spanColumn = column;
        // A new manager is built on every call, so the page index has to be set on it again
        // through updatePage or scrollToPage.
        pagingLayoutManager = new PagingLayoutManager(viewContext, row, RecyclerView.HORIZONTAL, false);

        // 切换布局过程中不重置页码
        if (!pendingPageRestore) {
            updatePage(0 * getItemsPerPage());
        }
        setLayoutManager(pagingLayoutManager);

        pageHelper = new PageSnapHelper();
        pageHelper.setGridSize(row, column);
        pageHelper.attachToRecyclerView(this);
    }

    public final int getItemsPerPage() {
        return spanRow * spanColumn;
    }

    public void updatePage(int pos) {
        if (pageAdapter != null) {
            // Converts an item position to a 1-based page: in a 2 by 3 grid position 7 is page 2.
            // In a single-row grid the argument is taken as a zero-based page. Does nothing until
            // a CameraMultiPageAdapter is set.
            if (spanRow == 1) {
                currentPage = (pos) + 1;
            } else {
                currentPage = (pos / getItemsPerPage()) + 1;
            }
            if (pagingLayoutManager != null) {
                pagingLayoutManager.setPageIndex(currentPage - 1);
            }
        }
    }
}
