/*
 * Backs a RecyclerView of devices that can be added to a share, showing a name, a room, an icon
 * and a check mark per row. The adapter starts with its own empty devices list. Callers fill the
 * public devices field, and clearDevices empties it and refreshes every row. A row click reaches
 * itemClickListener only for devices that are not yet shared.
 */
package com.tuya.smart.sharedevice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.bean.ShareDeviceUIBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.IdRes8;
import unnamed.LayoutRes12;
import unnamed.StringRes12;

public class ShareDevListAdapter extends RecyclerView.Adapter<ShareDevListAdapter.DevViewHolder> {

    public List<ShareDeviceUIBean> devices;
    public Context context;
    /**
     * Created once from the constructor's context and reused for every row.
     */
    public LayoutInflater inflater;
    public long homeId;


    public ShareDevListAdapter(Context ctx, long homeId) {
        devices = new ArrayList<>();
        context = ctx;
        this.homeId = homeId;
        inflater = LayoutInflater.from(ctx);
    }


    @Override
    public void onBindViewHolder(@NonNull DevViewHolder holder, int position) {
        final ShareDeviceUIBean device = devices.get(position);
        holder.nameView.setText(device.getName());
        holder.roomView.setText(device.getRoomName());

        if (!TextUtils.isEmpty(device.getIconUrl())) {
            holder.logoView.setImageURI(device.getIconUrl());
        } else {
            holder.logoView.setImageURI((String) null);
        }
        // An already-shared device always shows checked, whatever hasChecked returns. For example,
        // shared false with checked true shows checked, while both false shows unchecked.
        holder.checkView.setImageResource(device.isHasShared() ? R.drawable.uispecs_svg_checked :
                device.hasChecked() ? R.drawable.uispecs_svg_checked : R.drawable.uispecs_svg_unchecked);

        // A click on the logo is only reported to the tracker. Because the logo handles its own
        // clicks, tapping the icon does not trigger the row's click handler.
        holder.logoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Clicks on shared rows do nothing further. itemClickListener must be set before a
                // row that is not yet shared is tapped, since it is called without a null check.
                if (!device.isHasShared()) {
                    itemClickListener.onItemClick(v, device);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @NonNull
    @Override
    public DevViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        View view = inflater.inflate(LayoutRes12.sharedevice_recycle_item_dev_shared, parent, false);
        DevViewHolder holder = new DevViewHolder(view);

        // Every row gets the same content description, taken from
        // StringRes12.auto_test_addshare_list.
        view.setContentDescription(context.getString(StringRes12.auto_test_addshare_list));
        return holder;
    }

    /**
     * Removes all devices from the list.
     */
    public void clearDevices() {
        devices.clear();
        notifyDataSetChanged();
    }

    public static class DevViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView logoView;
        public TextView nameView;
        public TextView roomView;
        public ImageView checkView;

        public DevViewHolder(View itemView) {
            super(itemView);

            logoView = itemView.findViewById(IdRes8.iv_share_dev);
            nameView = itemView.findViewById(IdRes8.tv_share_dev_name);
            roomView = itemView.findViewById(IdRes8.tv_share_dev_room);
            checkView = itemView.findViewById(IdRes8.sb_share_dev);


        }
    }

    public OnItemClickListener itemClickListener = null;

    public interface OnItemClickListener {
        void onItemClick(View view, ShareDeviceUIBean device);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
