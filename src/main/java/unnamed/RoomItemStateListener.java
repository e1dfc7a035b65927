package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemStateChangedListener;
import com.tuya.smart.family.main.view.activity.RoomManageActivity;

/**
 * The room manage list's drag state (written from the screen's call): the list is told the rows'
 * state, and a dragged room shows lifted (dimmed) until it is let go.
 */
public class RoomItemStateListener implements OnItemStateChangedListener {

    private final RoomManageActivity activity;

    private RecyclerView.ViewHolder dragged;

    public RoomItemStateListener(RoomManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
        if (activity.roomListView != null) {
            activity.roomListView.setActionState(actionState);
        }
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
