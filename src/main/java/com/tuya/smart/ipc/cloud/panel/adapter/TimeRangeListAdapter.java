/*
 * RecyclerView adapter for the list of cloud-storage events (time ranges). updateTimeRanges stores
 * the events along with a decryption key, and each bind formats the start time and loads the
 * snapshot. The snapshot goes through an AES load when the event's version and the key allow it,
 * otherwise through a plain URI. applyRangeStyle then shows or hides the selection cover from the
 * event's status. A click passes the event and its bound position to the listener, and the adapter
 * itself changes no statuses.
 */
package com.tuya.smart.ipc.cloud.panel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.IdRes2;
import unnamed.LayoutRes4;
import unnamed.TimeFormatUtils;
import unnamed.TimeZoneUtils;

/**
 * 云存储事件列表的适配器
 */
public class TimeRangeListAdapter extends RecyclerView.Adapter<TimeRangeListAdapter.TimeRangeViewHolder> {

    public Context context;
    public List<TimeRangeBean> timeRanges;
    public OnItemClickListener onItemClickListener;
    public LayoutInflater inflater;
    public String timeFormat;
    /**
     * Read on every bind, so a new key affects only items bound after updateTimeRanges.
     */
    public String decryptKey;

    public TimeRangeListAdapter(Context context, String timeFormat, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.timeRanges = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        this.timeFormat = timeFormat;
        synchronized (this) {
            this.onItemClickListener = onItemClickListener;
        }
    }

    @Override
    public TimeRangeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View timeRangeView = inflater.inflate(LayoutRes4.camera_newui_cloud_timerange_recycle_item, parent, false);
        return new TimeRangeViewHolder(timeRangeView);
    }

    @Override
    public void onBindViewHolder(TimeRangeViewHolder holder, int position) {
        holder.bind(timeRanges.get(position), position, context);
    }

    @Override
    public int getItemCount() {
        return timeRanges.size();
    }

    /**
     * A null list keeps the old ranges, but the key is always replaced, even with null. The
     * RecyclerView is not notified here.
     */
    public void updateTimeRanges(List<TimeRangeBean> timeRanges, String decryptKey) {
        if(null != timeRanges) {
            this.timeRanges.clear();
            this.timeRanges.addAll(timeRanges);
        }
        this.decryptKey = decryptKey;
    }

    public class TimeRangeViewHolder extends RecyclerView.ViewHolder {
        public final ImageView coverView;
        public final TextView startTimeView;
        public final DecryptImageView snapshotView;
        public final TextView eventModelView;

        public TimeRangeViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(IdRes2.iv_time_range_snapshot_cover);
            startTimeView = itemView.findViewById(IdRes2.tv_time_range_start_time);
            eventModelView = itemView.findViewById(IdRes2.tv_time_range_event_model);
            snapshotView = itemView.findViewById(IdRes2.iv_time_range_snapshot);
        }


        public void bind(final TimeRangeBean timeRange, final int position, Context context) {
            try {
                // Start time is in seconds. The long literal keeps the multiply in long
                // arithmetic, so for example 1,700,000,000 seconds becomes 1,700,000,000,000 ms
                // without int overflow. If formatting throws, the trace is printed and the view
                // keeps its previous text.
                startTimeView.setText(TimeZoneUtils.formatTime(timeRange.getStartTime() * 1000L, TimeFormatUtils.getFormatType(context), context, timeFormat));
            } catch (Exception e) {
                e.printStackTrace();
            }
            eventModelView.setText(timeRange.getDescribe());
            // Only version-2 events with a non-empty key use loadAesImage, with the key's bytes in
            // the platform default charset. Every other case, including a null key, falls back to
            // setImageURI.
            if (timeRange.getV() == 2 && !TextUtils.isEmpty(decryptKey)) {
                snapshotView.loadAesImage(timeRange.getSnapshotUrl(), decryptKey.getBytes());
            } else {
                snapshotView.setImageURI(timeRange.getSnapshotUrl());
            }
            applyRangeStyle(coverView, eventModelView, startTimeView, timeRange.getStatus());
            this.itemView.setTag(timeRange);
            this.itemView.setContentDescription("tuya_ipc_cloud_list");
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (null != onItemClickListener) {
                        // position is the one captured at bind time and stays fixed until the item
                        // is bound again.
                        onItemClickListener.onClick(timeRange, position);
                    }
                }
            });
        }
    }

    /**
     * 云存储事件列表的时间段被点击的回调接口
     */
    public interface OnItemClickListener {
        /**
         * 云存储事件列表的时间段被点击的回调
         * @param timeRange 被点击的时间段事件数据
         * @param position 被点击的时间段事件项的位置
         */
        void onClick(TimeRangeBean timeRange, int position);
    }

    /**
     * 按状态应用样式
     */
    public static void applyRangeStyle(ImageView coverView, TextView eventModelView, TextView startTimeView, TimeRangeBean.STATUS status) {
        // A null status throws NullPointerException. Statuses other than SELECT and UN_SELECT
        // leave the selection state and cover visibility unchanged.
        switch (status) {
            case SELECT:
                eventModelView.setSelected(true);
                startTimeView.setSelected(true);
                // The cover image appears only for the selected event and is GONE, taking no
                // layout space, otherwise.
                coverView.setVisibility(View.VISIBLE);
                break;
            case UN_SELECT:
                eventModelView.setSelected(false);
                startTimeView.setSelected(false);
                coverView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
