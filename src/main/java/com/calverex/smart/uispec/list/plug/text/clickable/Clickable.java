/*
 * Shares one click handler among the holders its operator is run on. The operator sets that
 * handler on each holder's item view, and a click reads the bean back from the view tag and passes
 * it to the outer listener. The operator is created on first request and then reused.
 */
package com.calverex.smart.uispec.list.plug.text.clickable;

import android.view.View;

import com.calverex.smart.uispec.list.operate.IOperator;
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder;
import com.calverex.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.calverex.smart.uispec.list.plug.text.TextBean;

public class Clickable implements IClickAble {
    // OnClickListener
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The listener is read at click time, so while it is null a click is simply dropped.
            if (itemClickListener != null) {
                // The tag must be a TextBean, as stored by AbsTextViewHolder.bindBean; any other
                // tag makes this cast throw ClassCastException.
                itemClickListener.onItemClick((TextBean) view.getTag());
            }
        }
    };
    // 外界传入的OnItemClickListener
    private OnTextItemClickListener itemClickListener = null;
    // Item点击事件操作器
    private IOperator<AbsTextViewHolder> operator;

    @Override
    public IOperator getOperator() {
        if(operator == null) {
            operator = new IOperator<AbsTextViewHolder>() {
                @Override
                public void operate(AbsTextViewHolder absTextViewHolder) {
                    absTextViewHolder.itemView.setOnClickListener(clickListener);
                }
            };
        }
        return operator;
    }

    @Override
    public void setOnItemClickListener(OnTextItemClickListener l) {
        this.itemClickListener = l;
    }
}
