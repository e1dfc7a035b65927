/*
 * Lists cloud storage commodities, drawing the one whose code equals the chosen default in a
 * highlight colour and every other one in a plain colour. Each row is inflated from one layout,
 * bound from a CloudCommodityBean, and a tap hands that bean back to the listener. Both colours
 * are resolved once in the constructor. setItems and setDefaultCommodityCode only store their
 * values, so a rebind must be triggered to see a change.
 */
package com.tuya.camera.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.camera.R;
import com.tuya.camera.bean.CloudCommodityBean;

import java.util.List;

import com.tuya.smart.camera.adapter.OnItemOperateListener1;
import com.tuya.smart.camera.uiview.adapter.CommonRecycleAdapter;

/**
 * 用于显示云存储商品
 */

public class CloudCommoditiesAdapter extends CommonRecycleAdapter<CloudCommoditiesAdapter.MyViewHolder> {

    private LayoutInflater mInflater;
    private OnItemOperateListener1 mOnItemOperateListener;
    /**
     * Compared against each bean's code in update; while it is null no row matches and every row
     * uses color_2.
     */
    private String defaultCommodityCode;
    private int defaultColor;
    private int color_2;

    public CloudCommoditiesAdapter(Context context, OnItemOperateListener1 onItemOperateListener){
        mOnItemOperateListener = onItemOperateListener;
        mInflater = LayoutInflater.from(context);
        color_2 = context.getResources().getColor(R.color.text_color4);
        defaultColor = context.getResources().getColor(R.color.color_0076FF);
    }

    @Override
    public void setItems(List items) {
      // Keeps the given list reference as is, with no copy and no change notification.
      mItems = items;
    }

    public void setDefaultCommodityCode(String defaultCommodityCode){
        this.defaultCommodityCode = defaultCommodityCode;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mInflater.inflate(R.layout.item_cloud_commodities_category,parent,false),mOnItemOperateListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        CloudCommodityBean cloudCommodityBean = (CloudCommodityBean) mItems.get(position);
        holder.update(cloudCommodityBean);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    final class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvCloudCommodityName;
        TextView mTvCloudCommodityDESC;
        OnItemOperateListener1 mListener;

        public MyViewHolder(View view, OnItemOperateListener1 onItemOperateListener) {
            super(view);
            mListener = onItemOperateListener;
            mTvCloudCommodityName = (TextView) view.findViewById(R.id.tv_cloud_commodity_name);
            mTvCloudCommodityDESC = (TextView) view.findViewById(R.id.tv_cloud_commodity_desc);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION arrives when the row was removed or the adapter is mid-update,
                    // so the tap is dropped instead of indexing mItems with -1.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The first argument is the id of the row's root view, which is the same for
                    // every row, so only the bean tells the rows apart.
                    mListener.onClick(view.getId(),mItems.get(position));
                }
            });
        }

        public void update(CloudCommodityBean cloudCommodityBean){
            // Both colours are set on every bind because holders are recycled; a row reused after
            // showing the default would otherwise stay highlighted.
            if (cloudCommodityBean.getCommodityCode().equals(defaultCommodityCode)) {
                mTvCloudCommodityName.setTextColor(defaultColor);
                mTvCloudCommodityDESC.setTextColor(defaultColor);
            } else {
                mTvCloudCommodityName.setTextColor(color_2);
                mTvCloudCommodityDESC.setTextColor(color_2);
            }
            mTvCloudCommodityName.setText(cloudCommodityBean.getCommodityName());
            mTvCloudCommodityDESC.setText(cloudCommodityBean.getCommodityDesc());
        }
    }
}
