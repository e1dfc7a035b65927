package com.tuya.smart.migration.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.migration.R;
import com.tuya.smart.migration.bean.GatewayBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.MigrationLayouts;
import unnamed.MigrationViewIds;

/**
 * Backs a gateway list; each row shows icon, device name, family name and a checkmark when
 * selected.
 */
public class ChooseGatewayAdapter extends RecyclerView.Adapter<ChooseGatewayAdapter.GatewayViewHolder> {
    public List<GatewayBean> gateways;

    public OnItemClickListener onItemClickListener;

    public Context context;

    public ChooseGatewayAdapter(Context context) {
        this.context = context;
        this.gateways = new ArrayList<>();
    }

    /**
     * Copies into the adapter's own list, so later changes to the caller's list are not shown
     * until this is called again.
     */
    public void setGateways(List<GatewayBean> beans) {
        this.gateways.clear();
        this.gateways.addAll(beans);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(GatewayViewHolder holder, int position) {
        // The bean is captured per bind, so a recycled row reports the bean it was last bound to.
        final GatewayBean bean = gateways.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // The listener may be unset; clicks are then tracked but otherwise ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(bean);
                }
            }
        });

        // The URL string goes straight to Uri.parse, which throws on null, so beans need a URL.
        Uri iconUrl = Uri.parse(bean.getUrl());
        holder.iconView.setImageURI(iconUrl);
        holder.nameView.setText(bean.getDeviceName());
        holder.familyView.setText(bean.getFamilyName());
        holder.selectView.setSelected(bean.isSelected());
        // Both branches must set the image; a recycled row would otherwise keep the previous row's
        // checkmark.
        if (bean.isSelected()) {
            holder.selectView.setImageResource(R.drawable.migration_device_checked);
        } else {
            holder.selectView.setImageBitmap(null);
        }
    }

    @Override
    public int getItemCount() {
        return gateways.size();
    }

    @Override
    public GatewayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context, not the parent's.
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(MigrationLayouts.migration_recycler_item_gateway, parent, false);
        return new GatewayViewHolder(itemView);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }


    /**
     * Looks up the four row views once at creation so binding does no view lookups.
     */
    public class GatewayViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView iconView;
        public TextView nameView;
        public TextView familyView;
        public ImageView selectView;

        public GatewayViewHolder(View itemView) {
            super(itemView);

            iconView = (SimpleDraweeView) itemView.findViewById(MigrationViewIds.sdv_gateway_icon);
            nameView = (TextView) itemView.findViewById(MigrationViewIds.tv_gateway_name);
            familyView = (TextView) itemView.findViewById(MigrationViewIds.tv_gateway_family);
            selectView = (ImageView) itemView.findViewById(MigrationViewIds.iv_select);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(GatewayBean bean);
    }
}
