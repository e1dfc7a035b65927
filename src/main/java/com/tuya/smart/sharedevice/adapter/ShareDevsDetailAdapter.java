/*
 * Shows shared devices in a RecyclerView, each row with an icon and either a name plus a
 * home-and-room line or a single name line. The constructor keeps the caller's list object itself,
 * and setDevices refills that same object in place. A share model of 101 fixes the name-only
 * layout for every row; otherwise each row picks its layout from the home and room names it has.
 * Long presses go to the optional listener along with the row's current position.
 */
package com.tuya.smart.sharedevice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.sharedevice.bean.SharedDevicesInfoBean;

import java.util.List;

import unnamed.IdRes8;
import unnamed.LayoutRes12;

public class ShareDevsDetailAdapter extends RecyclerView.Adapter<ShareDevsDetailAdapter.DeviceViewHolder> {

    public Context context;
    public final List<SharedDevicesInfoBean> devices;
    public OnItemClickListener itemClickListener = null;
    /**
     * Set only by the constructor; when true, onBindViewHolder skips the home and room checks
     * entirely.
     */
    public boolean nameOnlyMode = false;

    public ShareDevsDetailAdapter(Context context, List<SharedDevicesInfoBean> devices, int devShareModel) {
        this.context = context;
        this.devices = devices;
        // 101: only the device name is shown
        if (devShareModel == 101) {
            nameOnlyMode = true;
        }
    }

    /**
     * Clears and refills the list in place; a null argument leaves it empty, and no change
     * notification is sent here.
     */
    public void setDevices(List<SharedDevicesInfoBean> values) {
        devices.clear();
        if (values != null) {
            devices.addAll(values);
        }
    }

    @Override
    public void onBindViewHolder(final DeviceViewHolder holder, int position) {
        final SharedDevicesInfoBean bean = devices.get(position);
        holder.icon.setImageURI(bean.getIconUrl());
        // A new listener is set at each bind, replacing the one left from the holder's previous
        // row.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) {
                    // The position is read when the press happens, so it reflects moves since
                    // binding; it can be RecyclerView.NO_POSITION (-1) if the row was removed.
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
                ViewTrackerAgent.onLongClick(v);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        // Every branch sets all three visibilities because holders are recycled and may still
        // carry the other layout from an earlier row.
        if (nameOnlyMode) {
            holder.name.setVisibility(View.GONE);
            holder.roomName.setVisibility(View.GONE);
            holder.nameOnly.setVisibility(View.VISIBLE);
            holder.nameOnly.setText(bean.getName());

        } else {
            holder.name.setVisibility(View.VISIBLE);
            holder.roomName.setVisibility(View.VISIBLE);
            holder.nameOnly.setVisibility(View.GONE);
            holder.name.setText(bean.getName());

            // Example: home "Home A" and room "Kitchen" give "Home A  Kitchen" with two spaces; a
            // home alone gives "Home A"; with no home name, even if a room is set, the row falls
            // back to the name-only layout.
            if (!TextUtils.isEmpty(bean.getBelongHomeName()) && !TextUtils.isEmpty(bean.getBelongRoomName())) {
                holder.roomName.setText(bean.getBelongHomeName() + "  " + bean.getBelongRoomName());
            } else if (!TextUtils.isEmpty(bean.getBelongHomeName())) {
                holder.roomName.setText(bean.getBelongHomeName());
            } else {
                holder.name.setVisibility(View.GONE);
                holder.roomName.setVisibility(View.GONE);
                holder.nameOnly.setVisibility(View.VISIBLE);
                holder.nameOnly.setText(bean.getName());
            }
        }

    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(LayoutRes12.sharedevice_recycle_item_device_share
                , parent, false);
        return new DeviceViewHolder(itemView);
    }

    public static class DeviceViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final SimpleDraweeView icon;
        public final TextView roomName;
        public final TextView nameOnly;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(IdRes8.tv_share_devs_name);
            icon = (SimpleDraweeView) itemView.findViewById(IdRes8.iv_share_devs_icon);
            roomName = (TextView) itemView.findViewById(IdRes8.tv_share_devs_room);
            nameOnly = (TextView) itemView.findViewById(IdRes8.tv_devs_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }
}
