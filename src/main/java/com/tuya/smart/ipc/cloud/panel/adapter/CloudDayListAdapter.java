/*
 * RecyclerView adapter that shows one selectable text item per cloud-storage day. updateData
 * copies new days into the adapter's own list, and onBindViewHolder styles each item from its
 * bean's status through applyStatusStyle. A click marks the tapped day SELECT and every other day
 * UN_SELECT, then reports the tapped bean to the listener. Neither updateData nor a click notifies
 * the RecyclerView, so callers must trigger a refresh before the new data or styles appear.
 */
package com.tuya.smart.ipc.cloud.panel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.AttrRes;
import unnamed.IdRes2;
import unnamed.LayoutRes4;

/**
 * 按天的云存储列表的适配器
 */
public class CloudDayListAdapter extends RecyclerView.Adapter<CloudDayListAdapter.CloudDayViewHolder> {

    /**
     * Created once in the constructor and only refilled afterwards, so the same list object lives
     * for the adapter's whole life.
     */
    public List<CloudDayBean> days;
    public OnItemClickListener onItemClickListener;
    public LayoutInflater inflater;

    public CloudDayListAdapter(Context context, OnItemClickListener onItemClickListener) {
        inflater = LayoutInflater.from(context);
        days = new ArrayList<>();
        synchronized (this) {
            this.onItemClickListener = onItemClickListener;
        }
    }

    @Override
    public CloudDayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View cloudDayView = inflater.inflate(LayoutRes4.camera_newui_cloud_days_recycle_item, parent, false);
        return new CloudDayViewHolder(cloudDayView);
    }

    @Override
    public void onBindViewHolder(CloudDayViewHolder holder, int position) {
        holder.bind(days.get(position));
    }

    @Override
    public int getItemCount() {
        return null != days ? days.size() : 0;
    }

    public void updateData(List<CloudDayBean> days) {
        // A null argument keeps the current days, while an empty list clears them. The elements
        // are copied, so later changes to the caller's list do not reach the adapter.
        if (null != days) {
            this.days.clear();
            this.days.addAll(days);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(CloudDayBean cloudDayBean);
    }

    public class CloudDayViewHolder extends RecyclerView.ViewHolder {

        public TextView dayView;

        public CloudDayViewHolder(View itemView) {
            super(itemView);
            dayView = itemView.findViewById(IdRes2.tv_day);
            dayView.setContentDescription("tuya_ipc_cloud_date");
        }

        public void bind(CloudDayBean day) {
            dayView.setText(day.getMonthAndDay());
            applyStatusStyle(dayView, day.getStatus());
            // The item's tag holds its bean, so code that has the view can get the day back.
            itemView.setTag(day);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // With no listener set, a click changes no statuses at all.
                    if(null != onItemClickListener) {
                        for(CloudDayBean cloudDay: days) {
                            // Reference comparison, so only this exact instance is selected. For
                            // days [A, B, C], tapping B sets B to SELECT and A and C to UN_SELECT,
                            // even if A equals B by value.
                            if(day == cloudDay) {
                                cloudDay.setStatus(CloudDayBean.STATUS.SELECT);
                            } else {
                                cloudDay.setStatus(CloudDayBean.STATUS.UN_SELECT);
                            }
                        }
                        // Statuses are updated before the callback, so the listener already sees
                        // the new selection.
                        onItemClickListener.onItemClick(day);
                    }
                }
            });
        }
    }

    /**
     * 设置日期显示的样式
     */
    public static void applyStatusStyle(TextView dayView, CloudDayBean.STATUS status) {
        // A null status throws NullPointerException here. Any status other than the two cases
        // leaves the view's earlier styling in place, which on a recycled holder is the previous
        // item's style.
        switch (status) {
            case SELECT: // 选中的样式
                dayView.setSelected(true);
                // setTextSize(float) uses scaled pixels, so the selected day is 17sp against 14sp
                // when unselected.
                dayView.setTextSize(17);
                // The theme attribute is resolved to a TypedValue, and its data field is used
                // directly as the colour int.
                dayView.setTextColor(ThemeUtils.getTypedValueByAttribute(dayView.getContext(),
                        AttrRes.camera_cloud_day_selected_text_color).data);
                dayView.getPaint().setFakeBoldText(true);
                break;
            case UN_SELECT: // 普通的样式
                dayView.setSelected(false);
                dayView.setTextSize(14);
                dayView.setTextColor(ThemeUtils.getTypedValueByAttribute(dayView.getContext(),
                        AttrRes.camera_cloud_day_normal_text_color).data);
                dayView.getPaint().setFakeBoldText(false);
                break;
            default:
                break;
        }
    }
}
