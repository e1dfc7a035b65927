/*
 * Touch listener that turns gestures on a RecyclerView into per-row tap, long-press and
 * long-press-release callbacks. Each event the RecyclerView offers for interception is fed to a
 * GestureDetector. A single tap-up counts as a click. A long press sets a flag that the next
 * ACTION_UP reads to report the release.
 */
package com.tuya.smart.cmera.uiview.adapter.listener;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private static final String TAG = "RecyclerItemClickListener";
    private GestureDetector mGestureDetector;
    private boolean isLongPress;
    private OnItemClickListener mListener;


    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongPress(View view, int position);

        void onLongPressRelease(View view, int position);
    }

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector's onTouchEvent return true when the tap lifts,
                // which onInterceptTouchEvent takes as a click.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                isLongPress = true;
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());

                if (childView != null && mListener != null) {
                    mListener.onItemLongPress(childView, recyclerView.getChildAdapterPosition(childView));
                }
            }
        });
    }


    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View childView = view.findChildViewUnder(e.getX(), e.getY());
        // The release check runs before the detector sees this ACTION_UP, and the flag is cleared
        // so only one release is reported per long press.
        if (e.getAction() == MotionEvent.ACTION_UP) {
            if (isLongPress) {
                mListener.onLongPressRelease(childView, view.getChildAdapterPosition(childView));
                isLongPress = false;
            }
        }
        if (childView != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
            //有单击事件触发 并且事件交给了 gestureDetector 处理
            mListener.onItemClick(childView, view.getChildAdapterPosition(childView));
        }
        // The listener never intercepts, so the RecyclerView keeps scrolling and rows still
        // receive their own touches, and onTouchEvent below therefore gets no events.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
