/*
 * Backs a list of HgwBean gateways with one row each, inflated from config_item_gateway. Each
 * row's activate button reports its position to an OnItemActivateClickListener. Binding reads
 * nothing from the beans, so rows differ only by position. Set the listener with
 * setOnActivateListener before rows bind, because binding attaches the button handler only when a
 * listener exists.
 */
package com.tuya.smart.tuyaconfig.base.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calverex.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.tuyaconfig.R;

import java.util.ArrayList;
import java.util.List;

public class GatewayAdapter extends RecyclerView.Adapter<GatewayAdapter.GatewayViewHolder> {

    /**
     * updateData replaces this field with the caller's list itself rather than a copy.
     */
    protected List<HgwBean> list = new ArrayList<>();
    private OnItemActivateClickListener mListener;
    private Context mContext;

    public GatewayAdapter(Context context) {
        mContext = context;
    }

    @Override
    public GatewayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.config_item_gateway, null);
        GatewayViewHolder holder = new GatewayViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(GatewayViewHolder holder, final int position) {
        GatewayViewHolder gatewayHolder = holder;
        // With no listener, no handler is attached. A recycled holder keeps any handler from an
        // earlier bind, along with the position that bind captured.
        if (mListener != null) {
            gatewayHolder.mActivateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mListener.onActivateClick(v, position);
                }
            });
        }
    }


    public void setOnActivateListener(OnItemActivateClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * notifyDataSetChanged rebinds every row, which also attaches button handlers if a listener
     * has been set since the last bind.
     */
    public void updateData(List<HgwBean> newList) {
        list = newList;
        notifyDataSetChanged();
    }

    static class GatewayViewHolder extends RecyclerView.ViewHolder {
        TextView mActivateBtn, mGatewayTv;

        public GatewayViewHolder(View itemView) {
            super(itemView);
            mActivateBtn = (TextView) itemView.findViewById(R.id.btn_activate);
            mGatewayTv = (TextView) itemView.findViewById(R.id.tv_smart_gateway);
        }
    }


    public interface OnItemActivateClickListener {
        void onActivateClick(View v, int position);
    }

}
