/*
 * Renders ShareUIData items in a list built on BaseUIDelegate. isSupported accepts only
 * ShareUIData items, createViewHolder wraps the view for getLayoutId in a ShareWayViewHolder, and
 * bindViewHolder hands each item to that holder's bind. The click listener given to the
 * constructor is shared by every holder this delegate creates.
 */
package com.calverex.smart.international.share.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.calverex.smart.international.share.R;
import com.calverex.smart.international.share.data.ShareUIData;
import com.calverex.smart.international.share.listener.ShareItemClickListener;
import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.operate.IOperator;

/**
 * Delegate that shows {@link ShareUIData} items.
 */

public class ShareWayDelegate extends BaseUIDelegate<ShareUIData, ShareWayViewHolder> {

    /**
     * Passed unchanged into every holder; it may be null, and then clicks on rows do nothing.
     */
    private ShareItemClickListener mClickListener;
    public ShareWayDelegate(Context context, ShareItemClickListener clickListener) {
        super(context);
        mClickListener = clickListener;
    }

    @Nullable
    @Override
    protected IOperator getOperator() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shareWayItemLayout;
    }

    @Override
    protected boolean isSupported(IUIItemBean item) {
        return item instanceof ShareUIData;
    }

    @Override
    protected ShareWayViewHolder createViewHolder(View view) {
        return new ShareWayViewHolder(view, mClickListener);
    }

    @Override
    protected void bindViewHolder(ShareWayViewHolder viewHolder, ShareUIData item) {
        // Passes the delegate's stored context, so the row's name text is resolved against it.
        viewHolder.bind(mContext, item);
    }
}
