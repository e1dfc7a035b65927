package com.tuya.smart.family.main.view.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.family.ui.kit.R;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ViewIds;
import unnamed.LayoutIds;
import unnamed.StringIds;

/**
 * Rooms list with a placeholder row at position 0 (type 2), one row per room (type 0) and an
 * add-room footer at rooms.size() + 1 (type 1); room at position p is rooms.get(p - 1).
 */
public class RoomDragTouchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<TRoomBean> rooms;
    public Context context;
    public OnDeleteListener deleteListener;
    /**
     * Drag mode is static, so it is shared by every instance and read by the static holder's touch
     * handler without an adapter reference.
     */
    public static boolean dragMode = false;
    public SwipeMenuRecyclerView recyclerView;

    public RoomDragTouchAdapter(final Context context, SwipeMenuRecyclerView recyclerView) {
        super();
        rooms = new ArrayList<>();
        this.recyclerView = recyclerView;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Placeholder and footer are always counted, so an empty list still has 2 rows.
        return null != rooms ? rooms.size() + 2 : 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (0 == position) {
            return 2;
        } else if (position == rooms.size() + 1) {
            return 1;
        } else {
            return 0;
        }
    }

    public static boolean getDragMode() {
        return dragMode;
    }

    /**
     * A full redraw is needed because drag mode changes every room's handle icon, its remove
     * button and the footer visibility.
     */
    public void setDragMode(boolean mode) {
        dragMode = mode;
        super.notifyDataSetChanged();
    }

    public void setRooms(List<TRoomBean> rooms) {
        this.rooms = rooms;
        super.notifyDataSetChanged();
    }

    public void onDeviceCountChanged(Integer allDeviceNum) {
        super.notifyDataSetChanged();
        String showLog = "allDeviceNum : " + allDeviceNum;
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
        case 0:
            final RoomViewHolder roomHolder = (RoomViewHolder) holder;
            final TRoomBean roomItem = rooms.get(position - 1);
            roomHolder.bindRoom(roomItem);
            roomHolder.dragHandle.setImageResource(dragMode ? R.drawable.family_drag : R.drawable.family_arrow);
            roomHolder.removeButton.setVisibility(dragMode ? View.VISIBLE : View.GONE);
            //显示房间设备数目，若设备数目为0，则不显示
            int deviceCount = (roomItem.getIds() == null || roomItem.getIds().size() == 0) ? 0 : roomItem.getIds().size();
            String displayDeviceCount = deviceCount == 0 ? "" : context.getString(StringIds._device).replace("%s", deviceCount + "");
            roomHolder.deviceCountView.setText(displayDeviceCount);
            roomHolder.removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    if (deleteListener != null) {
                        // The adapter position is read at click time, so it stays correct after
                        // drags; it includes the placeholder offset, so the matching room index is
                        // position - 1.
                        deleteListener.onRoomRemoveClick(holder.getAdapterPosition());
                    }
                }
            });
            roomHolder.removeButton.setContentDescription(context.getString(StringIds.auto_test_roomset_remove));
            roomHolder.itemView.setContentDescription(context.getString(StringIds.auto_test_room_list));
            roomHolder.dragHandle.setContentDescription(context.getString(StringIds.auto_test_room_sort));
            break;

        case 1:
            FooterViewHolder footViewHolder = (FooterViewHolder) holder;
            footViewHolder.addItemView.setText(StringIds.add_room);
            // Adding rooms is hidden while reordering.
            footViewHolder.addItemView.setVisibility(dragMode ? View.GONE : View.VISIBLE);
            footViewHolder.addItemView.setContentDescription(context.getString(StringIds.auto_test_room_add));
            break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
        case 0:
            RoomViewHolder roomViewHolder = new RoomViewHolder(View.inflate(context, LayoutIds.family_recycle_item_drag_touch_room, null));
            // Each room holder needs the list to start a drag from its own touch handler.
            roomViewHolder.recyclerView = recyclerView;
            return roomViewHolder;
        case 1:
            return new FooterViewHolder(View.inflate(context, LayoutIds.family_recycle_item_footer, null));
        case 2:
            return new PlaceholderViewHolder(View.inflate(context, LayoutIds.family_recycle_item_gray_bg, null));
        }
        return new PlaceholderViewHolder(View.inflate(context, LayoutIds.family_recycle_item_gray_bg, null));
    }

    public static class RoomViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener{
        public TextView nameView;
        public View touchArea;
        public ImageView dragHandle;
        public ImageView removeButton;
        public TextView deviceCountView;
        public SwipeMenuRecyclerView recyclerView;

        public RoomViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(ViewIds.tv_room);
            deviceCountView = itemView.findViewById(ViewIds.tv_device_count);
            dragHandle = itemView.findViewById(ViewIds.iv_touch);
            removeButton = itemView.findViewById(ViewIds.iv_remove);
            touchArea = itemView.findViewById(ViewIds.rl_touch);
            if (touchArea != null) {
                touchArea.setOnTouchListener(this);
            }
        }

        public void bindRoom(TRoomBean room) {
            nameView.setText(room.getName());
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();

            if (RoomDragTouchAdapter.getDragMode()) {
                if (action == MotionEvent.ACTION_DOWN) {
                    recyclerView.startDrag(this);
                }
            }
            return false;
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView addItemView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            addItemView = itemView.findViewById(ViewIds.tv_add_item);
        }
    }

    public static class PlaceholderViewHolder extends RecyclerView.ViewHolder {

        public PlaceholderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnDeleteListener {
        void onRoomRemoveClick(int position);
    }
}
