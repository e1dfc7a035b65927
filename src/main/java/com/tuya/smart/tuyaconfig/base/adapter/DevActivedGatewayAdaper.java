/*
 * Lists gateway devices with a name built from room and device name, a check marker for online
 * rows and a status label for offline rows. The isFirst flag marks the first online gateway bound
 * after construction as checked, once. Only online rows respond to taps, passing their bind-time
 * position to the listener from setOnItemClickListener. setData refills the list in place without
 * notifying the view, so the caller triggers a refresh afterwards.
 */
package com.tuya.smart.tuyaconfig.base.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.tuyaconfig.R;
import com.calverex.smart.activator.ui.kit.bean.DeviceGatewayBean;

import java.util.ArrayList;
import java.util.List;

public class DevActivedGatewayAdaper extends RecyclerView.Adapter<DevActivedGatewayAdaper.GatewayViewHolder> {
    /**
     * The constructor keeps the caller's list by reference, and setData clears and refills that
     * same list, so the caller's list changes along with it.
     */
    private List<DeviceGatewayBean> mGatewayBeanList = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * True until the first online row is bound; after that no row is auto-checked again, even
     * after setData.
     */
    private boolean isFirst = true;

    public DevActivedGatewayAdaper(Context context, List<DeviceGatewayBean> gatewayBeanList) {
        mContext = context;
        mGatewayBeanList = gatewayBeanList;
    }

    @Override
    public GatewayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.config_recycler_actived_gateway_list, parent, false);
        GatewayViewHolder viewHolder = new GatewayViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final GatewayViewHolder holder, final int position) {
        DeviceGatewayBean gatewayBean = mGatewayBeanList.get(position);
        // With a room name, the row reads room then device: room Kitchen and device Hub give
        // "Kitchen Hub".
        if (TextUtils.isEmpty(gatewayBean.getRoomName())) {
            holder.mNameView.setText(gatewayBean.getDevName());
        } else {
            holder.mNameView.setText(gatewayBean.getRoomName() + " " + gatewayBean.getDevName());
        }
        if (gatewayBean.isOnline()) {
            // Sets checked on the bean itself, so the mark survives holder recycling and later
            // binds of the same row.
            if (isFirst) {
                gatewayBean.setChecked(true);
                isFirst = false;
            }
            holder.mStatusView.setVisibility(View.GONE);
            holder.mImageView.setVisibility(View.VISIBLE);
            // Online but unchecked rows hide the marker, so only checked online rows show the
            // selected icon.
            if (gatewayBean.isChecked()) {
                holder.mImageView.setBackgroundResource(R.drawable.config_selected_item_icon);
            } else {
                holder.mImageView.setVisibility(View.GONE);
            }
            // Only online rows set a click listener; offline rows clear it, so a recycled holder
            // keeps none from an earlier online row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when the row was bound, not
                    // getAdapterPosition.
                    mOnItemClickListener.onGatewayItemClick(v, position);
                }
            });
        } else {
            holder.mImageView.setVisibility(View.GONE);
            holder.mStatusView.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(null);
        }
    }

    /**
     * synchronized keeps the clear and addAll of one call from interleaving with another setData
     * call on the same adapter. A null list leaves the adapter empty.
     */
    public synchronized void setData(List<DeviceGatewayBean> gatewayBeanList) {
        mGatewayBeanList.clear();
        if (gatewayBeanList != null) {
            mGatewayBeanList.addAll(gatewayBeanList);
        }
    }

    @Override
    public int getItemCount() {
        return mGatewayBeanList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    static class GatewayViewHolder extends RecyclerView.ViewHolder {
        final TextView mNameView, mStatusView;
        final ImageView mImageView;

        GatewayViewHolder(View itemView) {
            super(itemView);
            mNameView = (TextView) itemView.findViewById(R.id.tv_gateway_name);
            mStatusView = (TextView) itemView.findViewById(R.id.tv_gateway_status);
            mImageView = (ImageView) itemView.findViewById(R.id.iv_device_gateway_icon);
        }
    }

    //定义item点击接口
    public interface OnItemClickListener {
        void onGatewayItemClick(View view, int position);
    }
}
