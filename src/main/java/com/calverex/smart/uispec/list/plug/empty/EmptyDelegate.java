/*
 * Renders EmptyBean items as spacer rows. It claims any EmptyBean, inflates list_item_empty for
 * it, wraps the view in an EmptyViewHolder and leaves binding to that holder together with the
 * stored context. getOperator returns null, so these rows get no click operator.
 */
package com.calverex.smart.uispec.list.plug.empty;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.operate.IOperator;
import com.calverex.smart.uispecs.R;

/**
 * 空项类型
 */
public class EmptyDelegate extends BaseUIDelegate<EmptyBean, EmptyViewHolder> {
    /**
     * Kept so onBindViewHolder can pass it to the holder for the dp-to-pixel conversion.
     */
    private Context context;

    public EmptyDelegate(Context mContext) {
        super(mContext);
        this.context = mContext;
    }

    @Nullable
    @Override
    protected IOperator getOperator() {
        return null;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.list_item_empty;
    }

    @Override
    protected boolean isForViewType(IUIItemBean item) {
        return item instanceof EmptyBean;
    }

    @Override
    protected EmptyViewHolder createViewHolder(View inflate) {
        return new EmptyViewHolder(inflate);
    }

    @Override
    protected void onBindViewHolder(EmptyViewHolder holder, EmptyBean bean) {
        holder.bind(context, bean);
    }
}
