/*
 * Shows selectable sub-devices with an icon, a name, a home name, a check image and an offline
 * label, and reports row taps with the tapped device. setData replaces the contents in place
 * without redrawing, so the caller notifies afterward. The check image follows each device's
 * selected flag, and the status label is visible only when the device is offline.
 */
package com.calverex.smart.sharedevice.adapter;

import android.content.Context;
import android.net.Uri;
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
import com.calverex.smart.sharedevice.bean.ShareSubDeviceBean;
import com.calverex.smart.theme.ThingTheme;

import java.util.ArrayList;
import java.util.List;

public class ShareSubDeviceAdapter extends RecyclerView.Adapter<ShareSubDeviceAdapter.ShareSubDeviceViewHolder> {
    /**
     * Owned by the adapter: setData copies elements into it, so the caller's list is not kept.
     */
    private List<ShareSubDeviceBean> devices = new ArrayList<>();
    private Context context;
    private OnItemClickListener itemClickListener;

    public ShareSubDeviceAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ShareSubDeviceBean> devices) {
        this.devices.clear();
        // The argument must not be null, since addAll is called on it directly.
        this.devices.addAll(devices);
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ShareSubDeviceViewHolder holder, int position) {
        // The position is stored as the row's tag on every bind, before the null check, so even a
        // row for a null entry carries its index.
        holder.itemView.setTag(position);
        final ShareSubDeviceBean device = devices.get(position);
        if (device == null) return;
        // An empty or null icon string clears the image, so a reused row does not keep another
        // device's icon; a non-empty string is parsed as a Uri.
        if (!TextUtils.isEmpty(device.getDeviceIcon())) {
            Uri uri = Uri.parse(device.getDeviceIcon());
            holder.iconView.setImageURI(uri);
        } else {
            holder.iconView.setImageURI((Uri) null);
        }
        holder.nameView.setText(
                device.getDeviceName());
        holder.homeView.setText(device.getDeviceBelongHome());
        if (device.isSelected()) {
            holder.checkView.setImageResource(R.drawable.h);
        } else {
            holder.checkView.setImageResource(R.drawable.j);
        }

        if (device.isOnline()) {
            holder.statusView.setVisibility(View.GONE);
        } else {
            holder.statusView.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so the listener must be set before any row is
                // tapped.
                itemClickListener.onItemClick(device);
            }
        });
    }

    @NonNull
    @Override
    public ShareSubDeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the root layout params for
        // RecyclerView sizing.
        View view = LayoutInflater.from(context).inflate(R.layout.G,
                parent, false);
        return new ShareSubDeviceViewHolder(view);
    }

    static class ShareSubDeviceViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView iconView;
        TextView nameView;
        ImageView checkView;
        TextView homeView;
        TextView statusView;

        ShareSubDeviceViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.D);
            nameView = itemView.findViewById(R.id.H0);
            checkView = itemView.findViewById(R.id.z);
            homeView = itemView.findViewById(R.id.I0);
            statusView = itemView.findViewById(R.id.J0);
            // The label color is read from the theme once, when the holder is created, so
            // rebinding never resets it.
            statusView.setTextColor(ThingTheme.INSTANCE.B6().N3().getN1());
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ShareSubDeviceBean device);
    }
}
