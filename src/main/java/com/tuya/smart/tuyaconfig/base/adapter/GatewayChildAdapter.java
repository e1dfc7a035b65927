/*
 * Shows device types, each row carrying the bean's name and an icon that FrescoManager loads from
 * the bean's icon value. updateData swaps in a new list and rebinds every row. A tap passes the
 * row's bind-time position to the listener from setOnItemClickListener, and the caller maps it
 * back to the list it supplied. Click handlers are attached during binding, so set the listener
 * before data arrives for every row to respond.
 */
package com.tuya.smart.tuyaconfig.base.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBean;
import com.calverex.smart.utils.FrescoManager;

import java.util.ArrayList;
import java.util.List;

public class GatewayChildAdapter extends RecyclerView.Adapter<GatewayChildAdapter.GatewayChildViewHolder> {
    private Context mContext;
    private OnItemClickListener mListener;
    private List<DeviceTypeBean> list = new ArrayList<>();

    public GatewayChildAdapter(Context context) {
        mContext = context;
    }

    @Override
    public GatewayChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.config_list_dev_child_type, null);
        GatewayChildViewHolder holder = new GatewayChildViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(GatewayChildViewHolder holder, final int position) {
        GatewayChildViewHolder mGatewayHolder = holder;

        // Text and icon both come from the bean at the bound position; the icon load is handed to
        // FrescoManager.
        mGatewayHolder.titleTv.setText(list.get(position).getName());
        FrescoManager.getInstance().load(list.get(position).getIcon(), mGatewayHolder.iconIv);
        // A row bound while no listener is set gets no handler until a later rebind attaches one.
        if (mListener != null) {
            mGatewayHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mListener.onChildItemClick(v, position);
                }
            });
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Keeps the caller's list by reference, so changes the caller makes afterwards appear only
     * after another notify.
     */
    public void updateData(List<DeviceTypeBean> newList) {
        list = newList;
        notifyDataSetChanged();
    }

    static class GatewayChildViewHolder extends RecyclerView.ViewHolder {
        ImageView iconIv;
        TextView titleTv;

        public GatewayChildViewHolder(View itemView) {
            super(itemView);
            iconIv = (ImageView) itemView.findViewById(R.id.iv_device_type_icon);
            titleTv = (TextView) itemView.findViewById(R.id.tv_device_type);
        }
    }

    public interface OnItemClickListener {
        void onChildItemClick(View v, int position);
    }

}
