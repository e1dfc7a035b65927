package com.calverex.smart.homepage.light.manage.adapter.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @Description 监听Item拖动的方法
 */
public interface OnItemDragListener {
    /**
     * 开始拖拽的回调
     */
    void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos);

    /**
     * 已经开始移动的回调
     */
    void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);

    /**
     * 拖拽结束时的回调
     */
    void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos);

}
