/*
 * Renders ClickableTextBean items with list_item_clickable_text in a ClickableTextViewHolder. An
 * IconTitleBean also passes the instanceof check, because it extends ClickableTextBean. Clicks go
 * through a per-delegate Clickable: getOperator returns its operator, and setOnItemClickListener
 * stores the outer listener there.
 */
package com.calverex.smart.uispec.list.plug.text.clickable;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.operate.IOperator;
import com.calverex.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.calverex.smart.uispecs.R;

/**
 * 可点击 的 文本Delegate
 */
public class ClickableTextUIDelegate extends BaseUIDelegate<ClickableTextBean, ClickableTextViewHolder> {
    private IClickAble clickHelper = new Clickable();

    public ClickableTextUIDelegate(Context context) {
        super(context);
    }

    @Nullable
    @Override
    protected IOperator getOperator() {
        return clickHelper.getOperator();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_clickable_text;
    }

    @Override
    protected boolean isForViewType(IUIItemBean item) {
        return item instanceof ClickableTextBean;
    }

    @Override
    protected ClickableTextViewHolder createViewHolder(View inflate) {
        return new ClickableTextViewHolder(inflate);
    }

    /**
     * 设置Item的点击事件
     *
     * @param l Item点击监听器
     */
    public void setOnItemClickListener(OnTextItemClickListener l) {
        clickHelper.setOnItemClickListener(l);
    }

    @Override
    protected void onBindViewHolder(ClickableTextViewHolder holder, ClickableTextBean bean) {
        // The holder stores the bean as the view tag, which the Clickable handler reads back on
        // click.
        holder.bind(bean);
    }
}
