/*
 * Callback contract for swipe gestures on list rows: swipe start, movement with the canvas and
 * offsets, a finished swipe, and clearing the row's view afterward.
 */
package com.calverex.smart.homepage.light.manage.adapter.listener;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @Description 监听滑动的回调方法
 */
public interface OnItemSwipeListener {

    void clearView(RecyclerView.ViewHolder viewHolder, int pos);

    void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos);

    void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos);

    void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive);

}
