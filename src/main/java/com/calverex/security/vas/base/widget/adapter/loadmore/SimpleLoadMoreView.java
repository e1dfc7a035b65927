/*
 * Binds the load-more footer to fixed resources from this module's R class (layout D, loading view
 * v0, fail view u0, end view t0) and leaves state handling to LoadMoreView.
 */
package com.calverex.security.vas.base.widget.adapter.loadmore;

import com.calverex.security.vas.R;

public final class SimpleLoadMoreView extends LoadMoreView {
    
    @Override
    public int getLayoutId() {
        return R.layout.D;
    }
    
    @Override
    protected int getLoadingViewId() {
        return R.id.v0;
    }
    
    @Override
    protected int getFailViewId() {
        return R.id.u0;
    }
    
    @Override
    protected int getEndViewId() {
        return R.id.t0;
    }
}
