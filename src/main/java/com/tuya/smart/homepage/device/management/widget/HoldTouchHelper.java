/*
 * Turns touches on a RecyclerView into item long-press and tap callbacks. The constructor builds a
 * gesture detector whose listener finds the child under the touch point and reports its view
 * holder and adapter position. It then registers an item touch listener that feeds each motion
 * event to that detector. attach only constructs the helper, because the registered listener keeps
 * it reachable through the RecyclerView.
 */
package com.tuya.smart.homepage.device.management.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 *
 * RecyclerView 条目长按与点击的手势辅助类
 */

public final class HoldTouchHelper {

    public RecyclerView recyclerView;
    public OnItemTouchEvent touchEvent;
    /**
     * Shared by the gesture listener and the item touch listener, and built once in the
     * constructor.
     */
    public GestureDetectorCompat gestureDetector;

    public HoldTouchHelper(RecyclerView view, OnItemTouchEvent event) {
        recyclerView = view;
        touchEvent = event;
        GestureDetector.SimpleOnGestureListener simpleOnGestureListener
                = new GestureDetector.SimpleOnGestureListener() {

            @Override
            public void onLongPress(MotionEvent e) {
                // Touches between items find no child and are dropped; the adapter position can be
                // RecyclerView.NO_POSITION while adapter changes are pending.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
                    touchEvent.onItemLongPress(recyclerView, holder, holder.getAdapterPosition());
                }
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (touchEvent != null) {
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null) {
                        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
                        touchEvent.onItemTap(recyclerView, holder, holder.getAdapterPosition());
                    }
                }
                // Returning true marks the tap as handled for the detector even when no item was
                // hit.
                return true;
            }
        };
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), simpleOnGestureListener);
        RecyclerView.OnItemTouchListener itemTouchListener = new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                gestureDetector.onTouchEvent(e);
                // Returning false lets the detector watch events without taking them away from
                // child views or scrolling.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                gestureDetector.onTouchEvent(e);
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        };
        recyclerView.addOnItemTouchListener(itemTouchListener);
    }


    public static void attach(RecyclerView recyclerView, OnItemTouchEvent event) {
        //该对象不需要释放
        new HoldTouchHelper(recyclerView, event);
    }

    public interface OnItemTouchEvent {
        void onItemLongPress(RecyclerView view, RecyclerView.ViewHolder vh, int pos);

        void onItemTap(RecyclerView view, RecyclerView.ViewHolder vh, int pos);

    }


}
