/*
 * Base holder for text rows. It keeps a listener handed in by a delegate and stores the bound bean
 * as the item view's tag, which Clickable's shared click handler later reads back as a TextBean.
 */
package com.calverex.smart.uispec.list.plug.text;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;

/**
 * 文本内容ViewHolder
 */
public abstract class AbsTextViewHolder<T extends TextBean> extends RecyclerView.ViewHolder {
    // viewHolder 绑定的监听
    protected BaseUIDelegate.HolderViewListener listener;

    public AbsTextViewHolder(View itemView) {
        super(itemView);
    }

    public void setListener(BaseUIDelegate.HolderViewListener listener) {
        this.listener = listener;
    }

    public void bindBean(T bean) {
        itemView.setTag(bean);
    }

}
