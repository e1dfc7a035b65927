/*
 * Renders ButtonTextBean items with list_item_button_text and routes their clicks through its own
 * Clickable helper. getOperator returns that helper's operator, and setOnItemClickListener
 * forwards to the same helper. Each bind gives the holder this delegate's listener and the bean,
 * so a click can reach the outer listener with the bound bean.
 */
package com.calverex.smart.uispec.list.plug.text.button;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.operate.IOperator;
import com.calverex.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.calverex.smart.uispec.list.plug.text.clickable.Clickable;
import com.calverex.smart.uispec.list.plug.text.clickable.IClickAble;
import com.calverex.smart.uispecs.R;

/**
 * 按钮文本代理类
 */
public class ButtonTextUIDelegate extends BaseUIDelegate<ButtonTextBean, ButtonTextViewHolder> {
    /**
     * Each delegate instance owns its own helper, so listeners set on two ButtonTextUIDelegate
     * instances stay separate.
     */
    private IClickAble clickHelper = new Clickable();

    public ButtonTextUIDelegate(Context context) {
        super(context);
    }

    @Nullable
    @Override
    protected IOperator getOperator() {
        return clickHelper.getOperator();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_button_text;
    }

    @Override
    protected boolean isForViewType(IUIItemBean item) {
        return item instanceof ButtonTextBean;
    }

    @Override
    protected ButtonTextViewHolder createViewHolder(View inflate) {
        return new ButtonTextViewHolder(inflate);
    }

    /**
     * 设置Item的点击事件
     *
     * @param l Item点击监听器
     */
    public void setOnItemClickListener(OnTextItemClickListener l) {
        // Also covers rows bound earlier, because Clickable reads the listener only when a click
        // happens.
        clickHelper.setOnItemClickListener(l);
    }

    /**
     * The holder listener is inherited from BaseUIDelegate. The bean is stored as the view tag so
     * the click handler can recover it.
     */
    @Override
    protected void onBindViewHolder(ButtonTextViewHolder holder, ButtonTextBean bean) {
        holder.setListener(this.listener);
        holder.bindBean(bean);
    }
}
