/*
 * Keeps a load-more footer's state and maps it onto view visibility. A caller sets the status
 * through setLoadMoreStatus, then convert shows at most one of the loading, fail and end views on
 * the given holder and hides the rest. Subclasses supply the layout and the three view ids; an end
 * view id of 0 means there is no end view.
 */
package com.calverex.security.vas.base.widget.adapter.loadmore;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.calverex.security.base.adapter.BaseViewHolder;

/**
 * 加载更多页面的布局实现。
 */

public abstract class LoadMoreView {
    
    /**
     * 加载更多状态：1 默认（全部隐藏），2 正在加载，3 加载失败，4 加载完毕。
     */
    private int loadMoreStatus = 1;
    
    /**
     * 加载完成并且没有数据后是否隐藏加载更多的布局，默认不隐藏。
     */
    private boolean loadEndMoreGone = false;
    
    /**
     * Returns true whenever the subclass has no end view (id 0), whatever the flag holds;
     * otherwise returns the flag set through setLoadEndMoreGone.
     */
    public final boolean isLoadEndMoreGone() {
        if (getEndViewId() == 0) {
            return true;
        }
        return loadEndMoreGone;
    }
    
    public final void setLoadEndMoreGone(boolean loadEndMoreGone) {
        this.loadEndMoreGone = loadEndMoreGone;
    }
    
    /**
     * 返回自定义的 loadmore 布局 id。
     */
    @LayoutRes
    public abstract int getLayoutId();
    
    /**
     * 正在加载时显示的视图 id。
     */
    @IdRes
    protected abstract int getLoadingViewId();
    
    /**
     * 运行时加载失败时，loadmore 布局视图的 id。
     */
    @IdRes
    protected abstract int getFailViewId();
    
    /**
     * 加载成功且没有更多数据时，加载视图的 id，为 0 时不显示。
     */
    @IdRes
    protected abstract int getEndViewId();
    
    /**
     * Reads the status on each call, so convert must run again after setLoadMoreStatus for a
     * change to show. For example, status 3 shows the fail view and hides the loading and end
     * views.
     */
    public void convert(BaseViewHolder holder) {
        switch (loadMoreStatus) {
            case 1:
                // 默认状态：全部隐藏
                visibleLoading(holder, false);
                visibleLoadFail(holder, false);
                visibleLoadEnd(holder, false);
                break;
            case 2:
                // 正在加载
                visibleLoading(holder, true);
                visibleLoadFail(holder, false);
                visibleLoadEnd(holder, false);
                break;
            case 3:
                // 加载失败
                visibleLoading(holder, false);
                visibleLoadFail(holder, true);
                visibleLoadEnd(holder, false);
                break;
            case 4:
                // 加载完毕
                visibleLoading(holder, false);
                visibleLoadFail(holder, false);
                visibleLoadEnd(holder, true);
                break;
            // A status outside 1 to 4 touches no view, so the holder keeps whatever visibility it
            // had.
            default:
                break;
        }
    }
    
    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }
    
    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }
    
    private void visibleLoading(BaseViewHolder holder, boolean visible) {
        holder.setVisible(getLoadingViewId(), visible);
    }
    
    private void visibleLoadFail(BaseViewHolder holder, boolean visible) {
        holder.setVisible(getFailViewId(), visible);
    }
    
    private void visibleLoadEnd(BaseViewHolder holder, boolean visible) {
        // Skipped when the subclass reports id 0, so a footer without an end view never has
        // setVisible called with that id.
        if (getEndViewId() != 0) {
            holder.setVisible(getEndViewId(), visible);
        }
    }
}
