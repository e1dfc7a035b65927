/*
 * Changes a RecyclerView row's background while it is being dragged and reports when a drag ends.
 * When a row enters the drag state it gets a translucent theme colour; when the helper returns to
 * idle, the row's drawable background is restored and the optional DragItemStopListener is
 * notified. The Context given at construction is kept only for loading that drawable.
 */
package com.calverex.smart.family.main.listener;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemStateChangedListener;

public class DragItemSateChangeListener implements OnItemStateChangedListener {
    private DragItemStopListener stopListener;

    public interface DragItemStopListener {
        void onDragStop();
    }

    private Context context;

    public DragItemSateChangeListener(Context context) {
        this.context = context;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int state) {
        // Only drag and idle states are handled; any other state, such as swipe, leaves the
        // background unchanged.
        if (state == ItemTouchHelper.ACTION_STATE_DRAG) {
            // Theme colour B6 at 0.9 alpha, that is 90 percent opaque.
            viewHolder.itemView.setBackgroundColor(ThingTheme.INSTANCE.colorWithAlpha(ThingTheme.INSTANCE.getB6(), 0.9f));
        } else if (state == ItemTouchHelper.ACTION_STATE_IDLE) {
            ViewCompat.setBackground(viewHolder.itemView, ContextCompat.getDrawable(context, R.drawable.family_drag_item_background));
            // The stop listener is optional; idle callbacks before setStopListener, or after it is
            // set to null, only restore the background.
            if (stopListener != null) {
                stopListener.onDragStop();
            }
        }
    }

    public void setStopListener(DragItemStopListener stopListener) {
        this.stopListener = stopListener;
    }
}
