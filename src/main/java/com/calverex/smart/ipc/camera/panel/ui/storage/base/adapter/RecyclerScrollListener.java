package com.calverex.smart.ipc.camera.panel.ui.storage.base.adapter;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells a storage list when the user takes hold of it (0) and when it comes to rest after being
 * touched or flung (1): the same listener is added as the list's scroll and touch listener.
 */
public class RecyclerScrollListener extends RecyclerView.OnScrollListener implements View.OnTouchListener {

    public interface ScrollStateListener {
        /** 0 while the user holds or drags the list, 1 when it has come to rest. */
        void onScrollStateChanged(int newState);
    }

    private final ScrollStateListener listener;
    private boolean touched;

    public RecyclerScrollListener(ScrollStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            touched = true;
            listener.onScrollStateChanged(0);
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE && touched) {
            touched = false;
            listener.onScrollStateChanged(1);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touched = true;
            listener.onScrollStateChanged(0);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && touched
                && (!(v instanceof RecyclerView)
                || ((RecyclerView) v).getScrollState() == RecyclerView.SCROLL_STATE_IDLE)) {
            touched = false;
            listener.onScrollStateChanged(1);
        }
        return false;
    }
}
