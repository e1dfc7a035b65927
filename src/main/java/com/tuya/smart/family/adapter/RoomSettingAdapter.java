/*
 * Builds a room-settings list for a SwipeMenuRecyclerView from two device lists. Position 0 shows
 * the room name, followed by one row per device in the room, one text row, then one row per device
 * outside it. getItemViewType and the index arithmetic in onBindViewHolder both rely on that
 * order, and setDevices replaces both lists together. Taps go to OnAddRemoveListener as adapter
 * positions, and a touch-down on an in-room row's touch area starts a drag through the recycler
 * view. setRoomName redraws only the header row.
 */
package com.tuya.smart.family.adapter;

import android.content.Context;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

public class RoomSettingAdapter extends RecyclerView.Adapter {

    /**
     * View types; getItemViewType derives them purely from the position and the size of the
     * in-room list.
     */
    private static final int TYPE_ROOM_NAME = 1;
    private static final int TYPE_EMPTY = 2;
    private static final int TYPE_IN_ROOM = 3;
    private static final int TYPE_OUT_ROOM = 4;

    private SwipeMenuRecyclerView swipeMenuView;

    private Context context;

    /**
     * Both lists are held by reference exactly as passed to setDevices.
     */
    private List<DeviceInRoomBean> inRoomDevices = new ArrayList<>();
    private List<DeviceInRoomBean> outRoomDevices = new ArrayList<>();

    private OnAddRemoveListener listener;

    /**
     * Compared with each in-room device's room name to decide whether to show the will-remove
     * note.
     */
    private String roomName;

    public RoomSettingAdapter(Context context, SwipeMenuRecyclerView swipeMenuView, String roomName) {
        this.context = context;
        this.swipeMenuView = swipeMenuView;
        this.roomName = roomName;
    }

    public void setDevices(List<DeviceInRoomBean> inRoomDevices, List<DeviceInRoomBean> outRoomDevices) {
        this.inRoomDevices = inRoomDevices;
        this.outRoomDevices = outRoomDevices;
        super.notifyDataSetChanged();
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
        // Only position 0 shows the name, so only that row is rebound.
        super.notifyItemChanged(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (i) {
            case TYPE_ROOM_NAME: {
                return new RoomNameHolder(View.inflate(context, R.layout.family_recycle_item_room_name, null));
            }
            case TYPE_EMPTY: {
                return new EmptyHolder(View.inflate(context, R.layout.family_recycle_item_room_text, null));
            }
            case TYPE_IN_ROOM: {
                return new InRoomHolder(View.inflate(context, R.layout.family_recycle_item_drag_touch_in_room, null));
            }
            case TYPE_OUT_ROOM: {
                return new DeviceHolder(View.inflate(context, R.layout.family_recycle_item_out_room, null));
            }
        }
        // Any unknown type falls back to the out-of-room layout.
        return new DeviceHolder(View.inflate(context, R.layout.family_recycle_item_out_room, null));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int i) {
        int type = getItemViewType(i);
        switch (type) {
            case TYPE_ROOM_NAME: {
                RoomNameHolder roomHolder = (RoomNameHolder) holder;

                roomHolder.nameView.setText(roomName);
                // A tap on the header's update layout calls onAddDevices on the listener, if one
                // is set.
                roomHolder.updateLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.onAddDevices();
                    }
                });

                break;
            }

            case TYPE_IN_ROOM: {
                // In-room rows start at position 1, so the device index is the position minus one.
                DeviceInRoomBean device = inRoomDevices.get(i - 1);
                InRoomHolder iHolder = (InRoomHolder) holder;

                iHolder.nameView.setText(device.getName());
                iHolder.removeIcon.setContentDescription(context.getString(R.string.auto_test_roomset_inroom));
                iHolder.removeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Passes the adapter position read at click time, which is the in-room
                            // index plus one.
                            listener.onRemoveFromRoom(holder.getAdapterPosition());
                        }
                    }
                });

                String roomName = device.getRoomName();
                // The note appears only when the device names a room and that room differs from
                // the one being edited; the ty_will_remove text then gets that other room's name
                // in place of "%s".
                if (!TextUtils.isEmpty(roomName) && !TextUtils.equals(roomName, this.roomName)) {
                    iHolder.roomView.setVisibility(View.VISIBLE);
                    iHolder.roomView.setText(context.getString(R.string.ty_will_remove).replace("%s", roomName));
                } else {
                    iHolder.roomView.setVisibility(View.GONE);
                }

                // With no URL the image is cleared, so a recycled holder shows the default
                // instead of the previous device's icon.
                if (!TextUtils.isEmpty(device.getIconUrl())) {
                    iHolder.icon.setImageURI(Uri.parse(device.getIconUrl()));
                } else {
                    iHolder.icon.setImageURI((Uri) null);
                }

                break;
            }

            // With 2 in-room and 3 out-room devices, position 5 maps to out-room index 5 - 2 - 2 =
            // 1. The text row at position 3 has no case here, so it keeps its inflated layout
            // unchanged.
            case TYPE_OUT_ROOM: {
                // out-of-room rows follow the room name, the in-room rows and the text row
                DeviceInRoomBean device = outRoomDevices.get(i - inRoomDevices.size() - 2);
                DeviceHolder dHolder = (DeviceHolder) holder;
                dHolder.nameView.setText(device.getName());
                dHolder.addIcon.setContentDescription(context.getString(R.string.auto_test_roomset_outroom));
                dHolder.addIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Passes the adapter position; subtracting inRoomDevices.size() + 2
                            // gives the out-room index.
                            listener.onAddToRoom(holder.getAdapterPosition());
                        }
                    }
                });

                // Out-room rows show the device's current room name as it is, and hide the view
                // when the name is empty.
                if (!TextUtils.isEmpty(device.getRoomName())) {
                    dHolder.roomView.setVisibility(View.VISIBLE);
                    dHolder.roomView.setText(device.getRoomName());
                } else {
                    dHolder.roomView.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(device.getIconUrl())) {
                    dHolder.icon.setImageURI(Uri.parse(device.getIconUrl()));
                } else {
                    dHolder.icon.setImageURI((Uri) null);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For 2 in-room devices, 0 is the name row, 1 and 2 are in-room, 3 is the text row, and 4
        // onward are out-room.
        if (position == 0) {
            return TYPE_ROOM_NAME;
        } else if (position <= inRoomDevices.size()) {
            return TYPE_IN_ROOM;
        } else if (position == inRoomDevices.size() + 1) {
            return TYPE_EMPTY;
        } else {
            return TYPE_OUT_ROOM;
        }
    }

    @Override
    public int getItemCount() {
        // The name row and the text row are always counted, so two empty lists still give 2 rows.
        int count = 2;
        if (inRoomDevices != null) count += inRoomDevices.size();
        if (outRoomDevices != null) count += outRoomDevices.size();
        return count;
    }

    public void setOnAddRemoveListener(OnAddRemoveListener listener) {
        this.listener = listener;
    }

    class RoomNameHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        LinearLayout updateLayout;

        public RoomNameHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_room_name);
            updateLayout = itemView.findViewById(R.id.ll_update_room_name);
        }
    }

    class DeviceHolder extends RecyclerView.ViewHolder {

        ImageView addIcon;

        SimpleDraweeView icon;

        TextView nameView;

        TextView roomView;

        public DeviceHolder(View itemView) {
            super(itemView);
            addIcon = itemView.findViewById(R.id.iv_add);
            icon = itemView.findViewById(R.id.iv_device);
            nameView = itemView.findViewById(R.id.tv_device);
            roomView = itemView.findViewById(R.id.tv_belong_room);
        }
    }

    /**
     * Inner class so onTouch can reach the adapter's swipe view; a drag starts on any touch-down,
     * with no mode check.
     */
    class InRoomHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {

        ImageView removeIcon;

        SimpleDraweeView icon;

        TextView nameView;

        TextView roomView;

        View touchArea;

        public InRoomHolder(View itemView) {
            super(itemView);

            removeIcon = itemView.findViewById(R.id.iv_remove);
            icon = itemView.findViewById(R.id.iv_device);
            nameView = itemView.findViewById(R.id.tv_device);
            roomView = itemView.findViewById(R.id.tv_room);
            touchArea = itemView.findViewById(R.id.rl_touch);

            touchArea.setOnTouchListener(this);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false leaves the event unconsumed so other handlers on the touch area
            // still receive it.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                swipeMenuView.startDrag(this);
            }
            return false;
        }
    }

    /**
     * The text row between the two device groups; its layout needs no binding.
     */
    class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Every position passed here is an adapter position, so callers map it back to a list index
     * using the row order: minus 1 for in-room rows, minus in-room size plus 2 for out-room rows.
     */
    public interface OnAddRemoveListener {
        void onAddDevices();

        void onRemoveFromRoom(int position);

        void onAddToRoom(int position);
    }

}
