/*
 * Shows one day's cloud videos as horizontal thumbnails with their start times, serving as the
 * inner adapter of CloudListAdapter. Binding loads the screenshot when present and writes the time
 * part of the start time. A tap passes the tapped IPCVideoBean to the listener.
 */
package com.tuya.camera.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.tuya.camera.R;
import com.tuya.camera.bean.IPCVideosBean;
import com.tuya.smart.camera.camerasdk.util.CameraUtils;
import com.syteno.stencil.global.PicassoManager;

import java.util.List;

import com.tuya.smart.camera.adapter.OnItemOperateListener1;
import com.tuya.smart.camera.uiview.adapter.CommonRecycleAdapter;

public class CloudListItemAdapterH extends CommonRecycleAdapter<CloudListItemAdapterH.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnItemOperateListener1 mListener;

    public CloudListItemAdapterH(Context context, OnItemOperateListener1 listener1) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mListener = listener1;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.cloud_list_h_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Items must be IPCVideosBean.IPCVideoBean instances, as set through setItems by the outer
        // row holder.
        IPCVideosBean.IPCVideoBean ipcVideoBean = (IPCVideosBean.IPCVideoBean) mItems.get(position);
        holder.update(ipcVideoBean);
    }

    @Override
    public int getItemCount() {
        // Unlike the sibling adapters this reads mItems.size() directly, so a list must be set
        // before the RecyclerView asks for the count.
        return mItems.size();
    }

    @Override
    public void setItems(List items) {
        mItems = items;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView mTvStartTime;
        ImageView mImgScreenShot;

        public MyViewHolder(View view) {
            super(view);
            mImgScreenShot = (ImageView) view.findViewById(R.id.img_screen_shot);
            mTvStartTime = (TextView) view.findViewById(R.id.tv_start_time);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(mContext, "eeeee" + getAdapterPosition(), Toast.LENGTH_SHORT).show();
                    // A NO_POSITION tap, on a row already removed or awaiting layout, returns
                    // before the list lookup.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    IPCVideosBean.IPCVideoBean ipcVideoBean = (IPCVideosBean.IPCVideoBean) mItems.get(position);
                    // The view id is the row root's id for every thumbnail, so the bean is what
                    // identifies the video.
                    mListener.onClick(view.getId(),ipcVideoBean);
                }
            });
        }

        /**
         * An empty screenshot skips loading and clears the image already in a recycled view,
         * cancelling a load still running for the view's previous video.
         */
        public void update(IPCVideosBean.IPCVideoBean ipcVideoBean) {
            //不为空时加载图片
            if (!TextUtils.isEmpty(ipcVideoBean.getScreenShot())) {
                PicassoManager.getInstance().load(ipcVideoBean.getScreenShot()).into(mImgScreenShot);
            } else {
                Glide.with(mImgScreenShot).clear(mImgScreenShot);
                mImgScreenShot.setImageDrawable(null);
            }
            // The start time in seconds is formatted by CameraUtils and split on spaces, and only
            // the second token is shown; with a "date time" form, only the time appears.
            String s[] = CameraUtils.parseDateSecondToString(ipcVideoBean.getStartTime()).split(" ");
            // If the second token is empty the text view keeps whatever it held before.
            if (!TextUtils.isEmpty(s[1])) {
                mTvStartTime.setText(s[1]);
            }
        }
    }
}
