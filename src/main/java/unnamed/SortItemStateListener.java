package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemStateChangedListener;

/**
 * The devices sort list's drag state (written from the screen's call): a dragged row shows lifted
 * (dimmed) until it is let go.
 */
public class SortItemStateListener implements OnItemStateChangedListener {

    private RecyclerView.ViewHolder dragged;

    public SortItemStateListener(Context context) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
        if (dragged != null) {
            dragged.itemView.setAlpha(1f);
            dragged = null;
        }
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && holder != null) {
            dragged = holder;
            holder.itemView.setAlpha(0.7f);
        }
    }
}
