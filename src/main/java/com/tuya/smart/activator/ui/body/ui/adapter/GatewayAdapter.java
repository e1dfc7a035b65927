/*
 * Shows scanned gateway devices as RecyclerView rows, each with an image, a name and a tinted add
 * icon whose tap reports the row position to a listener. updateData swaps the whole list and
 * redraws every row. The listener is read when a row binds, so it must be set before binding for
 * that row's icon to respond.
 */
package com.tuya.smart.activator.ui.body.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.tuya.smart.activator.ui.body.R;
import com.calverex.smart.theme.ThingTheme;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivatorStrings;
import com.calverex.smart.widget.util.TintDrawableUtil;
import unnamed.LayoutIds;
import unnamed.ResourceHelper;
import unnamed.ViewIds;

public class GatewayAdapter extends RecyclerView.Adapter<GatewayAdapter.GatewayViewHolder> {
    public Context context;
    public List<ThingActivatorScanDeviceBean> devices=new ArrayList<>();
    public OnItemActivateClickListener listener;
    /**
     * One tinted drawable, built once in the constructor and shared by every row's icon.
     */
    public Drawable addDeviceIcon;
    public GatewayAdapter(Context context) {
        this.context = context;
        Drawable drawable= ResourceHelper.getDrawable(context, R.drawable.add_device);
        addDeviceIcon= TintDrawableUtil.tint(drawable, ThingTheme.INSTANCE.blendMain1().getN1());
    }

    @NonNull
    @Override
    public GatewayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(LayoutIds.activator_item_gateway,null);
        return new GatewayViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull GatewayViewHolder holder, int position) {
        ThingActivatorScanDeviceBean device=devices.get(position);
        // A null entry returns before touching the holder, so a recycled holder keeps the image,
        // name and click handler of the row it showed before.
        if(device==null){
            return;
        }
        // With no icon string the image view is left as it was; a non-empty string is parsed as a
        // URI and given to the drawee view.
        if(!TextUtils.isEmpty(device.getIcon())) {
            Uri uri = Uri.parse(device.getIcon());
            holder.gatewayImage.setImageURI(uri);
        }
        // A null name falls back to the smart gateway label; an empty non-null name is shown as
        // is.
        holder.nameText.setText(device.getName()!=null?device.getName():context.getString(ActivatorStrings.smart_gateway));
        holder.icon.setImageDrawable(addDeviceIcon);
        // The handler is attached only if a listener exists at bind time; it keeps this bind's
        // position.
        if(listener!=null){
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    listener.onItemClick(view,position);
                }
            });
        }
    }

    /**
     * Keeps the given list itself and redraws all rows; a null list would make getItemCount throw.
     */
    public void updateData(List<ThingActivatorScanDeviceBean> devices){
        this.devices=devices;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }
    public static class GatewayViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView gatewayImage;
        public TextView nameText;
        public ImageView icon;
        public GatewayViewHolder(@NonNull View itemView) {
            super(itemView);
            icon=itemView.findViewById(ViewIds.iv_activate);
            nameText=itemView.findViewById(ViewIds.tv_smart_gateway);
            gatewayImage=itemView.findViewById(ViewIds.iv_gateway);
        }

    }

    public void setItemClickListener(OnItemActivateClickListener listener){
        this.listener=listener;
    }
    public interface OnItemActivateClickListener {
        void onItemClick(View view, int position);
    }
}
