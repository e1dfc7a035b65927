/*
 * Shows one room's shareable devices as rows with an icon, a name, a room name and a check image,
 * and reports row taps to a listener. ShareRoomAdapter creates one instance per room, passes that
 * room's filtered devices through setDevices, and empties them with clearDevices. The check image
 * comes from two flags on each device: already shared or checked shows one image, and anything
 * else shows the other. Taps on rows whose device is already shared are not forwarded, so those
 * rows cannot be toggled.
 */
package com.calverex.smart.sharedevice.adapter;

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
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.bean.ShareDeviceUIBean;

import java.util.ArrayList;
import java.util.List;

public class ShareDevListAdapter extends RecyclerView.Adapter<ShareDevListAdapter.SharedDeviceViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts empty, so getItemCount returns 0 before setDevices is called; setDevices replaces
     * this reference rather than filling it.
     */
    private List<ShareDeviceUIBean> shareDevices = new ArrayList<>();
    private OnItemClickListener itemClickListener = null;
    private long roomId;

    public ShareDevListAdapter(Context context, long roomId) {
        this.context = context;
        this.roomId = roomId;
        // The inflater is created once from the constructor's context and reused for every row.
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return shareDevices.size();
    }

    @NonNull
    @Override
    public SharedDeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View shareDevItemLayout = inflater.inflate(R.layout.A, parent, false);
        // Every inflated row gets the same content description from a string resource.
        shareDevItemLayout.setContentDescription(context.getString(R.string.b));
        return new SharedDeviceViewHolder(shareDevItemLayout);
    }

    @Override
    public void onBindViewHolder(@NonNull SharedDeviceViewHolder holder, int position) {
        //bind data
        final ShareDeviceUIBean device = shareDevices.get(position);
        holder.nameView.setText(device.getName());
        holder.roomNameView.setText(device.getRoomName());
        // An empty icon URL clears the previous image, so a recycled holder does not show the icon
        // of another device.
        if (!TextUtils.isEmpty(device.getIconUrl()))
            holder.iconView.setImageURI(device.getIconUrl());
        else
            holder.iconView.setImageURI((String) null);

        // Shared and checked map to the same drawable, so a device that was shared earlier shows
        // as checked even when its checked flag is false.
        if (device.isHasShared()) {
            holder.checkView.setImageResource(R.drawable.k);
        } else if (device.hasChecked()) {
            holder.checkView.setImageResource(R.drawable.k);
        } else {
            holder.checkView.setImageResource(R.drawable.l);
        }

        // The empty handler makes the icon consume its own clicks, so tapping the icon does not
        // fire the row listener set below.
        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Already shared devices are skipped, so their selection never changes; the call
                // assumes setOnItemClickListener has been called before any row is tapped.
                if (!device.isHasShared()){
                    itemClickListener.onItemClick(v, device);
                }
            }
        });
    }

    public static class SharedDeviceViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView iconView;
        private TextView nameView;
        private TextView roomNameView;
        private ImageView checkView;

        public SharedDeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.I);
            nameView = itemView.findViewById(R.id.W0);
            roomNameView = itemView.findViewById(R.id.X0);
            checkView = itemView.findViewById(R.id.t0);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ShareDeviceUIBean deviceUI);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /** The room's devices, as the room pages hand them on (ShareRoomAdapter.bindDevices). */
    public void setDevices(List<ShareDeviceUIBean> devices) {
        // Copies the list, so later changes to the caller's list do not reach this adapter; null
        // becomes an empty list. Redrawing is left to the caller.
        shareDevices = devices == null ? new ArrayList<>() : new ArrayList<>(devices);
    }

    /**
     * Empties the list and redraws every row.
     */
    public void clearDevices() {
        // Clears only the private copy made by setDevices, so the caller's list is untouched.
        shareDevices.clear();
        notifyDataSetChanged();
    }
}
