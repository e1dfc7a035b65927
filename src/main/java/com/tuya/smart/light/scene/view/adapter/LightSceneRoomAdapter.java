/*
 * Shows a selectable list of rooms in a RecyclerView, with an optional header row above them that
 * shows a fixed tip. setRooms copies the given beans into the adapter's own list. selectRoom
 * clears every room's checked flag before checking the chosen one. Both redraw the whole list.
 * When the header is on, position 0 is the header and room i sits at position i + 1. Each bound
 * row stores its bean as the view tag, and the row's click handler reads it back and passes it to
 * the listener given when the holder was created.
 */
package com.tuya.smart.light.scene.view.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.light.android.scene.bean.ThingLightAreaBean;
import com.calverex.light.android.scene.bean.ThingLightAreaBean;
import com.tuya.smart.light.scene.data.bean.RoomCheckBean;
import com.tuya.smart.scene.lighting.R;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.theme.ThingTheme;

import java.util.ArrayList;
import java.util.List;

import com.calverex.smart.api.MicroContext;
import unnamed.ColorRes;
import unnamed.IdRes2;
import unnamed.LayoutRes2;
import unnamed.StringRes;

/**
 * 房间adapter
 */
public class LightSceneRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for room rows. TYPE_HEADER (1) is used only for position 0, and only while
     * showHeader is true.
     */
    private static final int TYPE_ITEM = 0;

    public Context context;
    /**
     * The list object belongs to the adapter, but the beans inside it are shared with whoever
     * passed them to setRooms.
     */
    public List<RoomCheckBean> rooms;
    public OnRoomItemClickListener itemClickListener;
    /**
     * When true, every room moves down one position to make room for the header.
     */
    public boolean showHeader = false;
    private static final int TYPE_HEADER = 1;

    public LightSceneRoomAdapter(Context context) {
        this.context = context;
        rooms = new ArrayList<>();
    }

    /**
     * Replaces the contents and keeps the same list instance. Later changes to the caller's list
     * don't show until setRooms is called again.
     */
    public void setRooms(List<RoomCheckBean> rooms) {
        this.rooms.clear();
        this.rooms.addAll(rooms);
        notifyDataSetChanged();
    }

    public RoomCheckBean getCheckedRoom() {
        RoomCheckBean roomBean = null;
        // Keeps overwriting on each match, so if several rooms are checked the last one in list
        // order wins. Returns null when none is checked or the list is empty.
        for (RoomCheckBean room : rooms) {
            if (room.isChecked()) {
                roomBean = room;
            }
        }
        return roomBean;
    }

    @Override
    public int getItemCount() {
        // The header adds one row, e.g. 3 rooms with the header give a count of 4.
        if (showHeader) {
            return rooms.size() + 1;
        } else {
            return rooms.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && showHeader) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    public void setItemClickListener(OnRoomItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Doesn't refresh the list, so if rows are already shown the header only appears on the next
     * refresh, such as setRooms or selectRoom.
     */
    public void enableHeader() {
        showHeader = true;
    }

    /**
     * Unchecks every room, then checks the given one, then redraws all rows so the previous
     * selection's checkmark is cleared too.
     */
    public void selectRoom(RoomCheckBean room) {
        for (RoomCheckBean r : rooms) {
            r.setChecked(false);
        }
        room.setChecked(true);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows need no binding because their text is set once in the HeaderViewHolder
        // constructor.
        if (holder instanceof HeaderViewHolder) {
        } else {
            // A room row's bean is drawn by bind and also stored as the itemView tag, which the
            // click handler reads back on a tap.
            if (holder instanceof RoomViewHolder) {
                RoomCheckBean roomCheckBean;
                // Subtracts one to skip the header, e.g. position 1 maps to rooms.get(0).
                if (showHeader) {
                    roomCheckBean = rooms.get(position - 1);
                } else {
                    roomCheckBean = rooms.get(position);
                }

                ((RoomViewHolder) holder).itemView.setTag(roomCheckBean);
                ((RoomViewHolder) holder).bind(roomCheckBean);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_HEADER) {
            viewHolder = new HeaderViewHolder(LayoutInflater.from(context).inflate(LayoutRes2.scene_lighting_item_header, parent, false));
        } else {
            // The listener is handed over at creation. setItemClickListener must therefore be
            // called before rows are created, because holders made earlier keep the listener they
            // were given, which may be null.
            viewHolder = new RoomViewHolder(LayoutInflater.from(context).inflate(LayoutRes2.scene_lighting_item_room_list, parent, false), itemClickListener);
        }
        return viewHolder;
    }

    public static class RoomViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView checkedView;
        public View noLightView;
        public OnRoomItemClickListener listener;
        /**
         * Reads the room from the tag instead of capturing it, so it stays correct after
         * RecyclerView rebinds this holder to another room.
         */
        public View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click to the view tracker before dispatching, even when no listener
                // is set.
                ViewTrackerAgent.onClick(v);
                RoomCheckBean room = (RoomCheckBean) v.getTag();
                if (listener != null) {
                    listener.onRoomClick(room);
                }
            }
        };

        public RoomViewHolder(View itemView, OnRoomItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            nameView = (TextView) itemView.findViewById(IdRes2.tv_room_name);
            checkedView = (ImageView) itemView.findViewById(IdRes2.cba_room_checked);
            // The check image is for display only. Making it non-clickable lets taps on it reach
            // the row's click handler.
            checkedView.setClickable(false);
            noLightView = itemView.findViewById(IdRes2.tv_no_light);
        }

        public void bind(RoomCheckBean roomCheckBean) {
            ThingLightAreaBean roomBean = roomCheckBean.getRoomBean();
            nameView.setText(roomBean.getName());
            List<DeviceBean> devices = roomBean.getDeviceList();
            List<GroupBean> groups = roomBean.getGroupList();
            // A room counts as empty only when both its device list and its group list are null or
            // empty. A room with groups but no devices still shows the check image.
            if ((devices == null || devices.isEmpty()) && (groups == null || groups.isEmpty())) {
                checkedView.setVisibility(View.INVISIBLE);
                noLightView.setVisibility(View.VISIBLE);
                // Empty rooms hide the check image, show the no-light label and use the neutral
                // theme color, whatever their checked flag.
                nameView.setTextColor(ThingTheme.INSTANCE.getColor(MicroContext.getApplication(), unnamed.ColorRes.ty_theme_color_b3_n1));
            } else {
                checkedView.setVisibility(View.VISIBLE);
                // Checked rooms get the primary color and the finished-step drawable. Unchecked
                // rooms get the neutral color and a gray checkbox.
                if (roomCheckBean.isChecked()) {
                    nameView.setTextColor(MicroContext.getApplication().getResources().getColor(unnamed.ColorRes.uispecs_primary_color));
                    checkedView.setBackgroundResource(R.drawable.scene_lighting_step_finished);
                } else {
                    nameView.setTextColor(ThingTheme.INSTANCE.getColor(MicroContext.getApplication(), unnamed.ColorRes.ty_theme_color_b3_n1));
                    checkedView.setBackgroundResource(R.drawable.ty_light_scene_checkbox_gray);
                }
                noLightView.setVisibility(View.INVISIBLE);
            }

            // Set on every bind, empty rooms included, so taps on empty rooms also reach the
            // listener.
            itemView.setOnClickListener(clickListener);
        }
    }


    /**
     * Holder for the single header row. Its tip text is fixed at construction.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView tipView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            tipView = (TextView) itemView.findViewById(IdRes2.tv_step_tip);
            tipView.setText(unnamed.StringRes.ty_light_scene_add_area_tip);
        }
    }

    /**
     * Receives the tapped room's bean. The room is not checked automatically; that is left to the
     * receiver, for example through selectRoom.
     */
    public interface OnRoomItemClickListener {
        void onRoomClick(RoomCheckBean roomCheckBean);
    }

    /**
     * 每项底部间隔设置
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        public int bottomSpace;

        public SpaceItemDecoration(Context context, int bottomSpace) {
            this.bottomSpace = bottomSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Every row, header included, gets the same bottom gap in pixels, as given to the
            // constructor. The context argument isn't kept.
            outRect.bottom = bottomSpace;
        }
    }
}
