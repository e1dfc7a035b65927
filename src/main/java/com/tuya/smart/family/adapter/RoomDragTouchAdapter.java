/*
 * Feeds a SwipeMenuRecyclerView with a list of rooms framed by a gray row at position 0 and a
 * footer after the last room. setRooms and updateDeviceCount redraw the whole list. setDragMode
 * flips a static flag that every bind reads: it swaps the arrow for a drag handle, shows the
 * remove icon, and hides both the device count and the add-room footer. In drag mode, a touch-down
 * on a room row's touch area asks the recycler view to start dragging that holder. Tapping the
 * remove icon reports the row's adapter position to the OnDeleteListener.
 */
package com.tuya.smart.family.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.family.bean.TRoomBean;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

public class RoomDragTouchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private SwipeMenuRecyclerView recyclerView;

    private Context context;

    private List<TRoomBean> rooms = new ArrayList<>();

    /**
     * Static, so one value is shared by every instance of this adapter and read directly by the
     * static RoomHolder class; setting it through one adapter changes what all of them draw on
     * their next bind.
     */
    private static boolean dragMode;

    private OnDeleteListener deleteListener;

    public RoomDragTouchAdapter(Context context, SwipeMenuRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.context = context;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show up on the next bind.
     */
    public void setRooms(List<TRoomBean> rooms) {
        this.rooms = rooms;
        super.notifyDataSetChanged();
    }

    /**
     * The count argument is only logged. Each row's count text is rebuilt on rebind from that
     * room's id list, so this simply redraws every row.
     */
    public void updateDeviceCount(Integer allDeviceNum) {
        super.notifyDataSetChanged();
        L.d("RoomDragTouchAdapter", "allDeviceNum : "+allDeviceNum);
    }


    @Override
    public int getItemCount() {
        // one leading gray row plus the footer
        int count = 2;
        // For example, 3 rooms give 5 rows: the gray row at 0, rooms at 1 to 3, and the footer at
        // 4.
        if (rooms != null) count = rooms.size() + 2;
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 is the gray row, type 1 the footer at index rooms.size() + 1, and type 0 every
        // room in between.
        if (position == 0) {
            return 2;
        } else if (position == rooms.size() + 1) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new FooterHolder(View.inflate(context, R.layout.family_recycle_item_footer, null));
            // Type 2 reaches this branch through default and gets the gray placeholder.
            default:
                return new GrayPlaceholderHolder(View.inflate(context, R.layout.family_recycle_item_gray_bg, null));
            case 0:
                RoomHolder holder = new RoomHolder(View.inflate(context, R.layout.family_recycle_item_drag_touch_room, null));
                // Room holders need the recycler view so their touch listener can start a drag.
                holder.recyclerView = recyclerView;
                return holder;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                RoomHolder roomHolder = (RoomHolder) holder;
                // The gray row occupies position 0, so the room index is the position minus one.
                TRoomBean room = rooms.get(position - 1);
                roomHolder.bind(room);

                roomHolder.dragIcon.setImageResource(dragMode ? R.drawable.family_drag : R.drawable.family_arrow);
                roomHolder.removeIcon.setVisibility(dragMode ? View.VISIBLE : View.GONE);
                roomHolder.countView.setVisibility(dragMode ? View.GONE : View.VISIBLE);
                // Rooms without ids show an empty count; otherwise "%s" in the _device string is
                // replaced with the id count, so a room with 4 ids puts 4 into the text.
                if (room.getIds() == null || room.getIds().size() == 0) {
                    roomHolder.countView.setText("");
                } else {
                    roomHolder.countView.setText(context.getString(R.string._device).replace("%s", room.getIds().size() + ""));
                }

                roomHolder.removeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (deleteListener != null) {
                            // The position is read at click time and is the adapter position, so
                            // the listener receives the room's list index plus one.
                            deleteListener.onDelete(holder.getAdapterPosition());
                        }
                    }
                });
                roomHolder.removeIcon.setContentDescription(context.getString(R.string.auto_test_roomset_remove));
                roomHolder.itemView.setContentDescription(context.getString(R.string.auto_test_room_list));
                roomHolder.dragIcon.setContentDescription(context.getString(R.string.auto_test_room_sort));

                break;
            case 1:
                FooterHolder footerHolder = (FooterHolder) holder;
                footerHolder.addView.setText(R.string.add_room);
                // The add-room row is hidden while drag mode is on.
                footerHolder.addView.setVisibility(dragMode ? View.GONE : View.VISIBLE);
                footerHolder.addView.setContentDescription(context.getString(R.string.auto_test_room_add));
                break;
        }
    }

    public void setDragMode(boolean dragMode) {
        // Written through the class because the field is static. The full refresh rebinds every
        // row so icons, remove buttons and counts match the new mode.
        RoomDragTouchAdapter.dragMode = dragMode;
        super.notifyDataSetChanged();
    }

    public void setOnDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    static class RoomHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {
        TextView nameView;
        TextView countView;
        ImageView dragIcon;
        ImageView removeIcon;
        SwipeMenuRecyclerView recyclerView;
        View touchArea;

        public RoomHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_room);
            countView = itemView.findViewById(R.id.tv_device_count);
            dragIcon = itemView.findViewById(R.id.iv_touch);
            removeIcon = itemView.findViewById(R.id.iv_remove);
            touchArea = itemView.findViewById(R.id.rl_touch);

            // Without a touch area in the layout, the row never starts a drag.
            if (touchArea != null) {
                touchArea.setOnTouchListener(this);
            }
        }

        public void bind(TRoomBean room) {
            nameView.setText(room.getName());
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            // A touch-down starts a drag only in drag mode. Returning false leaves the event
            // unconsumed so other handlers still receive it.
            if (dragMode && action == MotionEvent.ACTION_DOWN) {
                recyclerView.startDrag(this);
            }
            return false;
        }
    }

    static class GrayPlaceholderHolder extends RecyclerView.ViewHolder {

        public GrayPlaceholderHolder(View itemView) {
            super(itemView);
        }
    }

    static class FooterHolder extends RecyclerView.ViewHolder {

        TextView addView;

        public FooterHolder(View itemView) {
            super(itemView);

            addView = itemView.findViewById(R.id.tv_add_item);
        }
    }

    public interface OnDeleteListener {
        /**
         * Receives the adapter position of the room row whose remove icon was tapped, one more
         * than that room's index in the rooms list.
         */
        void onDelete(int position);
    }

}
