/*
 * Fires a load-more callback when vertical scrolling gets within a threshold of the content's
 * bottom. Each scroll compares the content height left below the viewport with the threshold.
 * loadMoreTrigger is -1 while armed and is set on firing, so the listener fires once per entry
 * into the zone and re-arms when the user scrolls back out.
 */
package com.tuya.smart.gzlminiapp.webview.web;

import android.content.Context;

import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.gzlminiapp.core.api.IOnLoadMoreListener;
import com.calverex.smart.jsbridge.view.ThingWebview;

/**
 * 滚动基类
 * 主要解决上拉加载更多问题
 */
public class LoadMoreWebView extends ThingWebview {

    public int loadMoreThreshold = 50;
    public IOnLoadMoreListener loadMoreListener;

    /**
     * -1 means armed; any other value means the listener already fired for the current approach to
     * the bottom.
     */
    public int loadMoreTrigger = -1;

    public LoadMoreWebView(Context context) {
        super(context);
    }


    /**
     * 检查上下滚动距离超过阈值，触发加载更多和取消加载更多事件
     */
    public final void checkLoadMore(int top) {
        // Example: content 2000 px after scale, view height 800, top 1160 gives scrollHeight 1960
        // and surplus 40. With threshold 50 that fires and sets the trigger to 1950.
        int contentHeight = (int) (getContentHeight() * getScale());
        int scrollHeight = top + getHeight();
        int surplusHeight = contentHeight - scrollHeight;
        // top 0 is excluded, so a page too short to scroll does not fire while resting at the top.
        if (surplusHeight <= loadMoreThreshold && top != 0) {
            //到达阈值，触发加载更多
            if (loadMoreTrigger == -1) {
                loadMoreTrigger = contentHeight - loadMoreThreshold;
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
                L.i("=======loadMoreListener","加载更多");

            }
        } else {
            //未达到阈值
            if (loadMoreTrigger != -1) {
                loadMoreTrigger = -1;
            }
        }
    }

    public void setLoadMoreListener(int loadMoreThreshold, IOnLoadMoreListener loadMoreListener) {
        // 0 falls back to 50. A negative value is kept and disables checking, because
        // onScrollChanged requires a threshold above 0.
        if(loadMoreThreshold == 0){
            loadMoreThreshold = 50;
        }
        this.loadMoreThreshold = loadMoreThreshold;
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (loadMoreThreshold > 0 && loadMoreListener != null) {
            checkLoadMore(t);
        }
    }
}
