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
    public EmptyViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * 绑定数据
     */
    public void bind(Context context, EmptyBean bean) {
        // The cast assumes the item view is attached under a RecyclerView with
        // RecyclerView.LayoutParams.
        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams)itemView.getLayoutParams();
        // Only a positive height is applied. Because holders are reused, a view recycled from an
        // item with a height keeps that height.
        if (bean.getHeight() > 0) {
            params.height = ThingSizeUtils.dp2px(context, bean.getHeight());
        }
        itemView.setLayoutParams(params);

        // A background is only set, never cleared, so recycled views keep the last background that
        // was set.
        if (bean.getBackgroundRes() != 0) {
            itemView.setBackgroundResource(bean.getBackgroundRes());
        }
    }
}
