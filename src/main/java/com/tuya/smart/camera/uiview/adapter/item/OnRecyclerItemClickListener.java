/*
 * Turns raw touches on a RecyclerView into item click and long-press callbacks. Each event the
 * list passes in goes to a GestureDetectorCompat. Its inner listener finds the child view under a
 * single tap or long press and hands that child's ViewHolder to the subclass through onItemClick
 * or onLongClick.
 */
package com.tuya.smart.camera.uiview.adapter.item;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private RecyclerView mRecyclerView;
    private GestureDetectorCompat mGestureDetectorCompat;


    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mGestureDetectorCompat = new GestureDetectorCompat(recyclerView.getContext(), new ItemTouchHelperGestureListener(mRecyclerView));
    }


    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        mGestureDetectorCompat.onTouchEvent(motionEvent);
        // Returning false never takes over the gesture, so the list keeps scrolling and its
        // children still get the event while the detector watches it.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        mGestureDetectorCompat.onTouchEvent(motionEvent);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }

    public abstract void onItemClick(RecyclerView.ViewHolder viewHolder);

    public abstract void onLongClick(RecyclerView.ViewHolder viewHolder);

    public class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {
        private RecyclerView mRecyclerView;

        public ItemTouchHelperGestureListener(RecyclerView recyclerView) {
            mRecyclerView = recyclerView;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // A press on empty space between or after the children finds no view, so no callback
            // fires.
            View view = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
            if (view != null) {
                RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(view);
                onLongClick(viewHolder);
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            View view = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
            if (view != null) {
                RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(view);
                onItemClick(viewHolder);
            }
            // The detector's return value is ignored by both touch methods above.
            return true;
        }
    }
}
