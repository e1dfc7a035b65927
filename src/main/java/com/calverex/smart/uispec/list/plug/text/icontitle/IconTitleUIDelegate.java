/*
 * Renders IconTitleBean items with list_item_icon_title in an IconTitleViewHolder built with the
 * delegate's context, and leaves binding to the holder. Because the constructor is protected, only
 * subclasses or classes in this package can create it, and it passes null as the context to
 * BaseUIDelegate.
 */
package com.calverex.smart.uispec.list.plug.text.icontitle;

import android.view.View;

import androidx.annotation.Nullable;

import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.operate.IOperator;
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder;
import com.calverex.smart.uispec.list.plug.text.clickable.IClickAble;
import com.calverex.smart.uispecs.R;

public class IconTitleUIDelegate extends BaseUIDelegate<IconTitleBean, ClickableTextViewHolder> {

    /**
     * clickHelper is never assigned here, so getOperator returns null unless it is set elsewhere.
     */
    private IClickAble clickHelper;

    @Nullable
    @Override
    protected IOperator getOperator() {
        return clickHelper == null ? null : clickHelper.getOperator();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_icon_title;
    }

    @Override
    protected boolean isForViewType(IUIItemBean item) {
        return item instanceof IconTitleBean;
    }

    @Override
    protected IconTitleViewHolder createViewHolder(View inflate) {
        return new IconTitleViewHolder(this.context, inflate);
    }

    @Override
    protected void onBindViewHolder(ClickableTextViewHolder holder, IconTitleBean bean) {
        // Reaches IconTitleViewHolder.bind for holders made by createViewHolder, because that
        // class overrides bind.
        holder.bind(bean);
    }

    protected IconTitleUIDelegate() {
        super(null);
    }
}
