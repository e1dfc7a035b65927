/*
 * Sets a spacer row's height and background from an EmptyBean on each bind, and remembers the
 * layout's original height so a recycled row can return to it.
 */
package com.calverex.smart.uispec.list.plug.empty;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.base.utils.ThingSizeUtils;

/**
 * 空项
 */
public class EmptyViewHolder extends RecyclerView.ViewHolder {
    /**
     * Null until the first bind; from then on it holds the height the item view was inflated with,
     * for every later bind of this holder.
     */
    private Integer mDefaultHeight;

    public EmptyViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * 绑定数据
     */
    public void bind(Context context, EmptyBean bean) {
        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams)itemView.getLayoutParams();
        if (mDefaultHeight == null) {
            mDefaultHeight = params.height;
        }
        // A positive height is applied; otherwise the layout's own height is restored.
        if (bean.getHeight() > 0) {
            params.height = ThingSizeUtils.dp2px(context, bean.getHeight());
        } else {
            params.height = mDefaultHeight;
        }
        itemView.setLayoutParams(params);

        // A zero resource leaves the current background in place, including one set by an earlier
        // bean on a recycled holder.
        if (bean.getBackgroundRes() != 0) {
            itemView.setBackgroundResource(bean.getBackgroundRes());
        }
    }
}
