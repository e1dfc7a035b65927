/*
 * Shows one room's settings as a single RecyclerView list: a header row with the room name, the
 * devices in the room, one separator row, then the devices outside the room. Each position maps to
 * a row type and a list index by arithmetic over inRoomDevices.size(), so getItemViewType,
 * onBindViewHolder and getItemCount must agree on that layout. Taps on the header, a remove icon
 * or an add icon go to OnAddRemoveListener as raw adapter positions. Pressing an in-room row's
 * touch area starts a drag through the SwipeMenuRecyclerView given to the constructor.
 */
package com.tuya.smart.family.main.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.IconResolver;
import unnamed.ViewIds;
import unnamed.LayoutIds;
import unnamed.StringIds;

/**
 * @Description 房间设置适配器
 * 
 */
public class RoomSettingAdapter extends RecyclerView.Adapter {
    public Context context;
    public String roomName;
    public SwipeMenuRecyclerView recyclerView;
    /**
     * Read at bind time and not copied: setDevices swaps in the caller's own list objects, so
     * later changes to them show only after a notify call.
     */
    public List<DeviceInRoomBean> inRoomDevices = new ArrayList<>();
    public List<DeviceInRoomBean> outRoomDevices = new ArrayList<>();
    /**
     * May be null, and then every tap is ignored.
     */
    public OnAddRemoveListener listener;

    /**
     * Redraws the whole list, because a change in either size shifts the separator and every
     * out-room row to new positions.
     */
    public void setDevices(List<DeviceInRoomBean>inRoomDevices, List<DeviceInRoomBean> outRoomDevices) {
        this.inRoomDevices = inRoomDevices;
        this.outRoomDevices = outRoomDevices;
        notifyDataSetChanged();
    }
    public void setListener(OnAddRemoveListener listener) {
        this.listener = listener;
    }
    /**
     * Only the header row at position 0 is redrawn.
     */
    public void setRoomName(String roomName) {
        this.roomName = roomName;
        notifyItemChanged(0);
    }
    /**
     * Positions are adapter positions that include the header, so an in-room device sits at index
     * position - 1 and an out-room device at position - inRoomDevices.size() - 2.
     */
    public interface OnAddRemoveListener {
         void onRemoveDevice (int position);
         void onAddDevice (int position);
         void onUpdateRoomName();
    }
    /**
     * recyclerView is kept so in-room rows can start drags on it.
     */
    public RoomSettingAdapter(Context context, SwipeMenuRecyclerView recyclerView, String roomName) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.roomName = roomName;
    }
    // View types: 1 room name header, 2 text separator, 3 device in the room, 4 device outside the room
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Any unknown type falls back to the out-room row.
        switch (viewType) {
            case 1:
                 view = View.inflate(context, LayoutIds.family_recycle_item_room_name, null);
                return new RoomNameViewHolder(view);
            case 2:
                 view = View.inflate(context, LayoutIds.family_recycle_item_room_text, null);
                return new TextViewHolder(view);
            case 3:
                 view = View.inflate(context, LayoutIds.family_recycle_item_drag_touch_in_room, null);
                return new InRoomViewHolder(view);
            case 4:
                 view = View.inflate(context, LayoutIds.family_recycle_item_out_room, null);
                return new OutRoomViewHolder(view);
            default:
                 view = View.inflate(context, LayoutIds.family_recycle_item_out_room, null);
                return new OutRoomViewHolder(view);
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The type is recomputed from the position with the same arithmetic used to build the
        // holder, so the cast in each case matches the holder's class.
        int viewType = getItemViewType (position);
        switch (viewType) {
            case 1:
                RoomNameViewHolder roomNameHolder = (RoomNameViewHolder) viewHolder;
                roomNameHolder.roomNameText.setText(roomName);
                // A new listener is set on each bind, and it reads the listener field at tap time,
                // so a setListener call made after binding still takes effect.
                roomNameHolder.updateNameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        if (listener != null) {
                            listener.onUpdateRoomName();
                        }
                    }
                });
                break;
            case 3:
                // The index is position - 1 because position 0 is the header.
                final DeviceInRoomBean inRoomBean = inRoomDevices.get(position - 1);
                final InRoomViewHolder inRoomHolder = (InRoomViewHolder) viewHolder;
                inRoomHolder.deviceNameText.setText(inRoomBean.getName());

                inRoomHolder.removeIcon.setContentDescription(context.getString(StringIds.auto_test_roomset_inroom));
                inRoomHolder.removeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        if (listener != null) {
                            // The position is read at tap time rather than captured at bind, so it
                            // stays current after rows move, for example by a drag, without a
                            // rebind.
                            listener.onRemoveDevice(viewHolder.getAdapterPosition());
                        }
                    }
                });

                String roomNode = inRoomBean.getRoomName();
                // The hint shows only when the device has a room name that differs from this
                // room's name. With this room "Kitchen" and a device in "Bedroom", the
                // ty_will_remove text is shown with "%s" replaced by "Bedroom" through a plain
                // text replace, not a format call.
                if (!(TextUtils.isEmpty(roomNode) || TextUtils.equals(roomNode, roomName))) {
                    inRoomHolder.roomNameText.setVisibility(View.VISIBLE);
                    inRoomHolder.roomNameText.setText(context.getString(StringIds.ty_will_remove).replace("%s", roomNode));
                } else {
                    inRoomHolder.roomNameText.setVisibility(View.GONE);
                }
                // With no icon URL, the image is cleared, so a recycled view does not keep the
                // previous device's image.
                if (!TextUtils.isEmpty(inRoomBean.getIconUrl())) {
                    inRoomHolder.deviceImage.setImageURI(Uri.parse(inRoomBean.getIconUrl()));
                } else {
                    inRoomHolder.deviceImage.setImageURI((Uri) null);
                }
                break;
            // With 2 in-room devices, position 4 maps to out-room index 4 - 2 - 2 = 0.
            case 4:
                // skip the header and the separator row
                DeviceInRoomBean outRoomBean = outRoomDevices.get(position - inRoomDevices.size() - 2);
                OutRoomViewHolder outRoomHolder = (OutRoomViewHolder) viewHolder;
                outRoomHolder.deviceName.setText(outRoomBean.getName());

                outRoomHolder.addIcon.setImageDrawable(IconResolver.getAddIcon(context));
                outRoomHolder.addIcon.setContentDescription(context.getString(StringIds.auto_test_roomset_outroom));
                outRoomHolder.addIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        if (listener != null) {
                            listener.onAddDevice(viewHolder.getAdapterPosition());
                        }
                    }
                });

                // Unlike in-room rows, any non-empty room name is shown as it is, with no
                // comparison to this room's name.
                if (!TextUtils.isEmpty(outRoomBean.getRoomName())) {
                    outRoomHolder.roomNameText.setVisibility(View.VISIBLE);
                    outRoomHolder.roomNameText.setText(outRoomBean.getRoomName());
                }else {
                    outRoomHolder.roomNameText.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(outRoomBean.getIconUrl())) {
                    outRoomHolder.deviceImage.setImageURI(Uri.parse(outRoomBean.getIconUrl()));
                } else {
                    outRoomHolder.deviceImage.setImageURI((Uri) null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        }
        if (position <= inRoomDevices.size()) {
            return 3;
        } else if (position == inRoomDevices.size()+1) {
            return 2;
        } else {
            return 4;
        }
    }
    @Override
    public int getItemCount() {
        int size = 2;
        if (inRoomDevices != null) {
            size += inRoomDevices.size();
        }
        if (outRoomDevices != null) {
            size += outRoomDevices.size();
        }
        return size;
    }
    /**
     * Holds the views of a device row in the room and starts a drag when its touch area is
     * pressed.
     */
    public class InRoomViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {
        public ImageView removeIcon;
        public SimpleDraweeView deviceImage;
        public TextView deviceNameText;
        public TextView roomNameText;
        public View touchArea;
        public InRoomViewHolder(View itemView) {
            super(itemView);
            removeIcon = (ImageView) itemView.findViewById(ViewIds.iv_remove);
            deviceImage = (SimpleDraweeView) itemView.findViewById(ViewIds.iv_device);
            deviceNameText = (TextView) itemView.findViewById(ViewIds.tv_device);
            roomNameText = (TextView) itemView.findViewById(ViewIds.tv_room);

            touchArea = itemView.findViewById(ViewIds.rl_touch);
            touchArea.setOnTouchListener(this);
        }
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Only the press-down starts the drag, by handing this holder to
                // recyclerView.startDrag.
                recyclerView.startDrag(this);
            }
            // Returns false so the touch is not consumed and other handlers on the view still
            // receive it.
            return false;
        }
    }
    /**
     * Header row, whose click listener on updateNameLayout is attached in onBindViewHolder.
     */
    public class RoomNameViewHolder extends RecyclerView.ViewHolder {
        public TextView roomNameText;
        public LinearLayout updateNameLayout;
        public RoomNameViewHolder(View itemView) {
            super(itemView);
            roomNameText = (TextView) itemView.findViewById(ViewIds.tv_room_name);
            updateNameLayout = (LinearLayout) itemView.findViewById(ViewIds.ll_update_room_name);
        }
    }
    /**
     * Row for a device outside the room, where roomNameText is bound to the device's current room
     * name.
     */
    public class OutRoomViewHolder extends RecyclerView.ViewHolder {
        public ImageView addIcon;
        public SimpleDraweeView deviceImage;
        public TextView deviceName;
        public TextView roomNameText;
        public OutRoomViewHolder(View itemView) {
            super(itemView);
            addIcon = (ImageView) itemView.findViewById(ViewIds.iv_add);
            deviceImage = (SimpleDraweeView) itemView.findViewById(ViewIds.iv_device);
            deviceName = (TextView) itemView.findViewById(ViewIds.tv_device);
            roomNameText = (TextView) itemView.findViewById(ViewIds.tv_belong_room);
        }
    }
    /**
     * Separator row, whose text comes only from its layout, since onBindViewHolder binds nothing
     * for type 2.
     */
    public class TextViewHolder extends RecyclerView.ViewHolder {
        public TextViewHolder(View itemView) {
            super(itemView);
        }
    }
}
