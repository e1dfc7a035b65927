/*
 * Shows cloud videos grouped by day, where each row is an IPCVideosBean with a day label above a
 * horizontal RecyclerView of that day's videos. Every row holder builds its own
 * CloudListItemAdapterH with the outer listener, so a tap on a video goes straight to that
 * listener with the inner item.
 */
package com.tuya.camera.adapter;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.camera.R;
import com.tuya.camera.bean.IPCVideosBean;

import java.util.List;

import com.tuya.smart.camera.adapter.OnItemOperateListener1;
import com.tuya.smart.camera.uiview.adapter.CommonRecycleAdapter;

public class CloudListAdapter extends CommonRecycleAdapter<CloudListAdapter.MyViewHolder> {

    private Context        mContext;
    private LayoutInflater mInflater;
    private OnItemOperateListener1 mlistener;

    public CloudListAdapter(Context context, OnItemOperateListener1 listener) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mlistener = listener;

    }

    @Override
    public void setItems(List items) {
        // Stores the list reference without notifying, so a rebind must be requested separately.
        mItems = items;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mInflater.inflate(R.layout.item_cloud_list_category, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        IPCVideosBean ipcVideosBean = (IPCVideosBean) mItems.get(position);
        holder.update(ipcVideosBean);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    final class MyViewHolder extends RecyclerView.ViewHolder {

        TextView mTvDay;
        RecyclerView mReview;
        private CloudListItemAdapterH mAdapter;

        public MyViewHolder(View itemView, RecyclerView rvItem) {
            super(itemView);
            mReview = rvItem;

        }

        /**
         * The holder is an inner class and reads mContext and mlistener from the adapter, which
         * the constructor sets before any holder is created.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            mTvDay = (TextView) itemView.findViewById(R.id.tv_day);
            mReview = (RecyclerView) itemView.findViewById(R.id.rv_item);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mReview.setLayoutManager(manager);
            // One child adapter per holder lives as long as the holder, and rebinding swaps its
            // items instead of building a new adapter.
            mAdapter = new CloudListItemAdapterH(mContext, mlistener);

            mReview.setAdapter(mAdapter);
        }

        public void update(IPCVideosBean video) {
            mTvDay.setText(video.getDay());
            // The child list is replaced wholesale and fully refreshed, because the recycled
            // holder may have shown another day's videos.
            mAdapter.setItems(video.getVideos());
            mAdapter.notifyDataSetChanged();
        }
    }
}
