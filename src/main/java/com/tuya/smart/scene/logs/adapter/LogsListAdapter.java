/*
 * Displays scene log entries grouped by day in a RecyclerView. setItems and addItems rebuild a
 * flat list in which a header bean of type 1 comes before each run of entries that share a day and
 * month. getItemViewType uses each bean's type to choose between item rows (0) and date headers
 * (1). Row clicks go to the optional OnItemClickListener with the position in the grouped list.
 */
package com.tuya.smart.scene.logs.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.scene.logs.presenter.bean.LogStatusBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.LogDateViewHolder;
import unnamed.LogItemViewHolder;

public class LogsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<LogStatusBean> items = new ArrayList<>();
    private List<LogStatusBean> groups = new ArrayList<>();

    public void setItems(List<LogStatusBean> items) {
        this.items.clear();
        // The old grouped list is emptied, then the new list is regrouped into a fresh list, so
        // the caller's list is only read.
        this.items = items;
        groups = items;
        this.items = buildGroupedItems();
    }

    public void addItems(List<LogStatusBean> items) {
        // New entries are appended to the current grouped list, headers included. Regrouping drops
        // the old headers and rebuilds them, so a page that continues the last day adds no second
        // header for that day.
        this.items.addAll(items);
        groups = items;
        this.items = buildGroupedItems();

    }

    // Inserts a date header (type 1) before each new day; existing headers are dropped
    private List<LogStatusBean> buildGroupedItems() {
        List<LogStatusBean> tempList = new ArrayList<>();
        LogStatusBean dayGroup = null;
        // Only adjacent beans are compared, so a day that reappears after a different day gets
        // another header. Example: entries for day 3, day 3 and day 4 of one month become header
        // 3, entry, entry, header 4, entry.
        for (int i = 0; i < items.size(); i++) {
            LogStatusBean bean = items.get(i);
            if (bean.getType() == 1) {
                continue;
            }
            if (dayGroup == null || !TextUtils.equals(bean.getDay(), dayGroup.getDay()) || !TextUtils.equals(bean.getMonth(), dayGroup.getMonth())) {
                dayGroup = new LogStatusBean();
                dayGroup.setType(1);
                dayGroup.setDay(bean.getDay());
                dayGroup.setMonth(bean.getMonth());
                dayGroup.setWeekend(bean.getWeekend());
                tempList.add(dayGroup);
            }
            tempList.add(bean);
        }
        return tempList;
    }

    /**
     * Returns the list with its headers, so its indexes match the positions passed to onItemClick.
     */
    public List<LogStatusBean> getGroupedItems() {
        return items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = LogItemViewHolder.create(parent);
                break;
            case 1:
                holder = LogDateViewHolder.create(parent);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final LogStatusBean bean = items.get(position);
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                // A row is last in its day when it ends the list or the next bean is a header. In
                // header, A, B, header, C, rows B and C count as last and A does not.
                boolean isLastItem = (getItemCount() - 1 == position) || (position + 1 < getItemCount() && items.get(position + 1).getType() == 1);
                ((LogItemViewHolder) holder).bind(bean, isLastItem, itemClickListener);
                break;
            case 1:
                ((LogDateViewHolder) holder).bind(bean);
                break;
            default:
                break;
        }
        // Header rows get no click handler. Every other row forwards its position and bean, and
        // the listener is read at click time, so a later setOnItemClickListener still takes
        // effect.
        if (type != 1) {
            ((LogItemViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position, bean);
                    }
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, LogStatusBean bean);

        void onItemSelected(LogStatusBean bean);
    }

    private OnItemClickListener itemClickListener;
}
