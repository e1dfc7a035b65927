/*
 * Lays out a room's devices for a SwipeMenuRecyclerView as one flat sequence: a title row with the
 * family name, the devices in rooms, a separator row, then the devices in outRooms.
 * getItemViewType maps each adapter position to one of four row types from the two list sizes.
 * onCreateViewHolder builds the matching holder, and onBindViewHolder turns the position back into
 * a list index. The owner pushes both lists through updateData and learns of taps through
 * OnAddRemoveListener, which receives raw adapter positions. In-room rows can also be dragged from
 * their handle.
 */
package com.calverex.smart.family.main.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.family.base.utils.ThemeAdaptUtils;
import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RoomSettingAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Starts empty rather than null, so before updateData is first called the adapter shows just
     * the title and the separator (count 2).
     */
    private List<DeviceInRoomBean> rooms = new ArrayList<>();
    private List<DeviceInRoomBean> outRooms = new ArrayList<>();
    /**
     * The list this adapter serves; RoomViewHolder asks it to start a drag when its handle is
     * touched.
     */
    private SwipeMenuRecyclerView recyclerView;
    /**
     * Null until setOnAddRemoveListener is called; taps on the add or delete icons do nothing
     * while it is null.
     */
    private OnAddRemoveListener listener;
    private String familyName;

    public RoomSettingAdapter(Context context, SwipeMenuRecyclerView recyclerView, String familyName) {
        this.mContext = context;
        this.recyclerView = recyclerView;
        this.familyName = familyName;
    }

    /**
     * Row types returned by getItemViewType: 1 is the title, 3 an in-room device, 2 the separator
     * and 4 a device from outRooms.
     */
    private static final int TYPE_ROOM_EMPTY = 1;
    private static final int TYPE_IN_ROOM = 2;
    private static final int TYPE_ADD_OVER = 3;
    private static final int TYPE_DELETE = 4;

    /**
     * Two fixed rows plus one per device in each list; with 3 in rooms and 2 in outRooms the count
     * is 7.
     */
    @Override
    public int getItemCount() {
        //标题与分隔栏各占1个
        int itemCount = 2;
        if (null != rooms) {
            //房间内已有设备数目
            itemCount = itemCount + rooms.size();
        }
        if (null != outRooms) {
            itemCount = itemCount + outRooms.size();
        }
        return itemCount;
    }

    /**
     * Positions are laid out by rooms.size(): with 3 rooms, 0 is the title, 1 to 3 the rooms, 4
     * the separator and 5 onward outRooms. The result depends only on position and rooms.size(),
     * so both lists must change together through updateData before the next layout.
     */
    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
            //房间标题置顶
            return TYPE_ROOM_EMPTY;
        } else if (position <= rooms.size()) {
            //加入房间的
            return TYPE_ADD_OVER;
        } else if (position == rooms.size() + 1) {
            //分隔栏
            return TYPE_IN_ROOM;
        } else {
            //不在房间的设备列表
            return TYPE_DELETE;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Each case casts holder to the class onCreateViewHolder built for the same type, so the
        // two switches must stay in step.
        switch (getItemViewType(position)) {
            case TYPE_ROOM_EMPTY:
                NameViewHolder nameViewHolder = (NameViewHolder) holder;
                // The title is string G1 formatted with the familyName given to the constructor.
                nameViewHolder.titleView.setText(nameViewHolder.titleView.getContext().getString(R.string.G1, familyName));
                break;
            case TYPE_ADD_OVER:
                //已加房间设备分类放在前面，分类已加房间
                final DeviceInRoomBean deviceInRoomBean = rooms.get(position - 1);
                final RoomViewHolder roomViewHolder = (RoomViewHolder) holder;

                // The background depends on the row's place in the group: a lone row gets d, the
                // first g, the last e, and rows between a plain color. With 3 rooms, positions 1,
                // 2 and 3 get g, Q and e.
                if (rooms.size() == 1) {
                    roomViewHolder.itemView.setBackgroundResource(R.drawable.d);
                } else {
                    if (position == 1) {
                        roomViewHolder.itemView.setBackgroundResource(R.drawable.g);
                    } else if (position == rooms.size()) {
                        roomViewHolder.itemView.setBackgroundResource(R.drawable.e);
                    } else {
                        roomViewHolder.itemView.setBackgroundResource(com.calverex.smart.theme.R.color.Q);
                    }
                }

                roomViewHolder.nameView.setText(deviceInRoomBean.getName());
                // Reads the position at tap time, not the one bound here, so it stays right after
                // a drag moves the row. It is an adapter position, so the rooms index is one less.
                roomViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onDeleteClick(holder.getAdapterPosition());
                        }
                    }
                });
                roomViewHolder.roomNameView.setVisibility(View.GONE);
                // With no icon URL the image is cleared, so a recycled holder does not keep the
                // previous device's icon.
                if (!TextUtils.isEmpty(deviceInRoomBean.getIconUrl())) {
                    roomViewHolder.iconImage.setImageURI(Uri.parse(deviceInRoomBean.getIconUrl()));
                } else {
                    roomViewHolder.iconImage.setImageURI((Uri) null);
                }
                break;
            case TYPE_IN_ROOM:
                break;
            case TYPE_DELETE:
                // Out rows start after the title, the rooms and the separator, so the index is
                // position minus rooms.size() minus 2; with 3 rooms, position 5 maps to index 0.
                int outPosition = rooms.size();
                final DeviceInRoomBean outRoomBean = outRooms.get(position - outPosition - 2);
                OutRoomViewHolder outRoomViewHolder = (OutRoomViewHolder) holder;
                // Same shape rule as the room rows, but the last row is found from getItemCount():
                // with 3 rooms and 2 out rows, position 5 gets g and 6 gets e.
                if (outRooms.size() == 1) {
                    outRoomViewHolder.itemView.setBackgroundResource(R.drawable.d);
                } else {
                    if (position - outPosition - 2 == 0) {
                        outRoomViewHolder.itemView.setBackgroundResource(R.drawable.g);
                    } else if (position == getItemCount() - 1) {
                        outRoomViewHolder.itemView.setBackgroundResource(R.drawable.e);
                    } else {
                        outRoomViewHolder.itemView.setBackgroundResource(com.calverex.smart.theme.R.color.Q);
                    }
                }
                outRoomViewHolder.nameView.setText(outRoomBean.getName());
                outRoomViewHolder.actionIcon.setImageDrawable(ThemeAdaptUtils.getAddDrawable(mContext));

                // Reports the adapter position at tap time; subtract rooms.size() + 2 to reach the
                // outRooms index.
                outRoomViewHolder.actionIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onAddClick(holder.getAdapterPosition());
                        }
                    }
                });
                //有房间名称时显示房间名称
                if (!TextUtils.isEmpty(outRoomBean.getRoomName())) {
                    outRoomViewHolder.roomNameView.setVisibility(View.VISIBLE);
                    outRoomViewHolder.roomNameView.setText(outRoomBean.getRoomName());
                } else {
                    outRoomViewHolder.roomNameView.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(outRoomBean.getIconUrl())) {
                    outRoomViewHolder.iconImage.setImageURI(Uri.parse(outRoomBean.getIconUrl()));
                } else {
                    outRoomViewHolder.iconImage.setImageURI((Uri) null);
                }
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case TYPE_ROOM_EMPTY:
                return new NameViewHolder(View.inflate(mContext, R.layout.Q, null));
            case TYPE_IN_ROOM:
                return new TextViewHolder(View.inflate(mContext, R.layout.R, null));
            case TYPE_ADD_OVER:
                return new RoomViewHolder(View.inflate(mContext, R.layout.E, null));
            case TYPE_DELETE:
                return new OutRoomViewHolder(View.inflate(mContext, R.layout.M, null));
            // getItemViewType returns only the four types above, so it never leads to this branch.
            default:
                return new OutRoomViewHolder(View.inflate(mContext, R.layout.M, null));
        }
    }

    /**
     * Keeps the given lists themselves, not copies, then rebinds every row through
     * notifyDataSetChanged.
     */
    public void updateData(List<DeviceInRoomBean> rooms, List<DeviceInRoomBean> outRooms) {
        this.rooms = rooms;
        this.outRooms = outRooms;
        super.notifyDataSetChanged();
    }

    public void setOnAddRemoveListener(OnAddRemoveListener listener) {
        this.listener = listener;
    }

    // empty view
    class TextViewHolder extends RecyclerView.ViewHolder {
        public TextViewHolder(View itemView) {
            super(itemView);
        }
    }

    class NameViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        public NameViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.x1);
        }
    }

    class RoomViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {

        ImageView deleteButton;
        SimpleDraweeView iconImage;
        TextView nameView;
        TextView roomNameView;
        View dragHandle;

        public RoomViewHolder(View itemView) {
            super(itemView);
            deleteButton = itemView.findViewById(R.id.o0);
            iconImage = itemView.findViewById(R.id.c0);
            nameView = itemView.findViewById(R.id.b2);
            roomNameView = itemView.findViewById(R.id.D2);
            dragHandle = itemView.findViewById(R.id.h1);

            dragHandle.setOnTouchListener(this);

        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Touching down on the handle starts the drag at once, without a long press; returning
            // false leaves the event to other handlers.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    recyclerView.startDrag(this);
                }
            }
            return false;
        }
    }

    class OutRoomViewHolder extends RecyclerView.ViewHolder {

        ImageView actionIcon;
        SimpleDraweeView iconImage;
        TextView nameView;
        TextView roomNameView;

        public OutRoomViewHolder(View itemView) {
            super(itemView);
            actionIcon = itemView.findViewById(R.id.W);
            iconImage = itemView.findViewById(R.id.c0);
            nameView = itemView.findViewById(R.id.b2);
            roomNameView = itemView.findViewById(R.id.X1);

        }
    }

    /**
     * onAddClick comes from the action icon on outRooms rows and onDeleteClick from the delete
     * button on room rows; both pass adapter positions.
     */
    public interface OnAddRemoveListener {

        void onAddClick(int position);

        void onDeleteClick(int position);

    }
}
