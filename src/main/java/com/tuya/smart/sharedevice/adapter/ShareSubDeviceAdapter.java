/*
 * Shows sub-devices as selectable rows with an icon, a name, a home, an offline marker and a
 * selected or unselected check image. The adapter owns its list: setDevices copies the given items
 * into it, and onBindViewHolder reads them by position. Clicking a row hands its bean to the
 * listener; the adapter itself never changes a bean's selection.
 */
package com.tuya.smart.sharedevice.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.bean.ShareSubDeviceBean;
import com.calverex.smart.theme.ThingTheme;

import java.util.ArrayList;
import java.util.List;

import unnamed.IdRes8;
import unnamed.LayoutRes12;

public class ShareSubDeviceAdapter extends RecyclerView.Adapter<ShareSubDeviceAdapter.SubDeviceViewHolder> {

    public Context context;
    /**
     * Starts empty and is never replaced inside the class, only cleared and refilled.
     */
    public List<ShareSubDeviceBean> devices = new ArrayList<>();
    public OnItemClickListener itemClickListener;

    public ShareSubDeviceAdapter(Context context) {
        this.context = context;
    }

    /**
     * The argument must not be null, since it goes straight to addAll; no change notification is
     * sent here.
     */
    public void setDevices(List<ShareSubDeviceBean> list) {
        devices.clear();
        devices.addAll(list);
    }

    @Override
    public void onBindViewHolder(final SubDeviceViewHolder holder, int position) {
        // Stores the position as of this bind on the row view.
        holder.itemView.setTag(position);
        final ShareSubDeviceBean bean = devices.get(position);
        // A null entry returns before any view is set, so the holder keeps what it showed for its
        // last row.
        if (bean == null) {
            return;
        }
        // With no icon URL the image is cleared, so a recycled holder does not keep the previous one.
        if (!TextUtils.isEmpty(bean.getDeviceIcon())) {
            Uri uri = Uri.parse(bean.getDeviceIcon());
            holder.icon.setImageURI(uri);
        } else {
            holder.icon.setImageURI((Uri) null);
        }
        holder.name.setText(bean.getDeviceName());
        holder.position.setText(bean.getDeviceBelongHome());
        // The selected flag is read only at bind time, so after it changes the row must be rebound
        // to show the new image.
        holder.selectIcon.setImageResource(bean.isSelected() ? R.drawable.sharedevice_selected : R.drawable.sharedevice_unselected);
        // The state label is shown only for offline devices.
        if (bean.isOnline()) {
            holder.state.setVisibility(View.GONE);
        } else {
            holder.state.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // The listener is called without a null check, so it must be set before any row
                // can be clicked.
                itemClickListener.onItemClick(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public SubDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the root's layout params from the XML apply.
        View view = LayoutInflater.from(context).inflate(LayoutRes12.sharedevice_select_item_layout, parent, false);
        return new SubDeviceViewHolder(view);
    }

    public static class SubDeviceViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView icon;
        public TextView name;
        public TextView position;
        public TextView state;
        public ImageView selectIcon;

        public SubDeviceViewHolder(View itemView) {
            super(itemView);

            icon = (SimpleDraweeView) itemView.findViewById(IdRes8.iv_device);
            name = (TextView) itemView.findViewById(IdRes8.tv_device_name);
            selectIcon = (ImageView) itemView.findViewById(IdRes8.iv_activate);
            position = (TextView) itemView.findViewById(IdRes8.tv_device_position);
            state = (TextView) itemView.findViewById(IdRes8.tv_device_state);
            // The state text colour comes from the theme once per holder, not at each bind.
            state.setTextColor(ThingTheme.INSTANCE.B6().N3().getN1());
        }

    }

    public interface OnItemClickListener {
        public void onItemClick(ShareSubDeviceBean bean);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
