/*
 * Lists playback days in a RecyclerView, one text cell per PlayBackDateBean, and styles the
 * selected day differently from the rest. updateData copies the days into the adapter's own list
 * and then tries to scroll to the selected day. setSelectedDay stores a year-month-day string, and
 * each bind compares it with the bean to set the bean's status before styling. A click marks only
 * the tapped bean as SELECT and all others as UN_SELECT, then reports it to the listener. The
 * attached RecyclerView is kept from onAttachedToRecyclerView until onDetachedFromRecyclerView so
 * that scrollToSelectedDay can jump to the matching row.
 */
package com.tuya.smart.camera.newpanel.playback.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDateBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.AttrRes;
import unnamed.IdRes2;
import unnamed.LayoutRes4;

public class PlayBackDayAdapter extends RecyclerView.Adapter<PlayBackDayAdapter.DayViewHolder> {

    /**
     * Compared with PlayBackDateBean.getYMDString(). While it is empty, binding keeps the status
     * already stored on each bean instead of recomputing it.
     */
    public String selectedDay = "";

    public LayoutInflater inflater;
    /**
     * The adapter owns this list: updateData copies entries into it rather than keeping the
     * caller's list.
     */
    public List<PlayBackDateBean> dateList;
    public OnItemClickListener itemClickListener;

    public PlayBackDayAdapter(Context context, OnItemClickListener itemClickListener) {
        inflater = LayoutInflater.from(context);
        dateList = new ArrayList<>();
        synchronized (this) {
            PlayBackDayAdapter.this.itemClickListener = itemClickListener;
        }
    }

    /**
     * SELECT gives 17sp bold text in the themed selected colour and sets the view's selected
     * state. UN_SELECT gives 14sp regular text in the normal colour. Any other status leaves the
     * view as it was, so a recycled view can keep an older style.
     */
    public static void applyDayStyle(TextView view, PlayBackDateBean.STATUS status) {
        switch (status) {
            case SELECT:
                view.setSelected(true);
                view.setTextSize(17);
                view.setTextColor(ThemeUtils.getTypedValueByAttribute(view.getContext(),
                        AttrRes.camera_cloud_day_selected_text_color).data);
                view.getPaint().setFakeBoldText(true);
                break;
            case UN_SELECT:
                view.setSelected(false);
                view.setTextSize(14);
                view.setTextColor(ThemeUtils.getTypedValueByAttribute(view.getContext(),
                        AttrRes.camera_cloud_day_normal_text_color).data);
                view.getPaint().setFakeBoldText(false);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return dateList != null ? dateList.size() : 0;
    }

    /**
     * Unlike getItemCount, this has no null guard and relies on the constructor having created
     * dateList.
     */
    public boolean isDateListEmpty() {
        return dateList.isEmpty();
    }

    @Override
    public void onBindViewHolder(DayViewHolder holder, int position) {
        holder.bindDate(dateList.get(position));
    }

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DayViewHolder(inflater.inflate(
                LayoutRes4.camera_newui_cloud_days_recycle_item,parent, false));
    }

    public interface OnItemClickListener {
        void onItemClick(PlayBackDateBean timeBean);
    }

    public class DayViewHolder extends RecyclerView.ViewHolder {
        public TextView dayText;

        public DayViewHolder(View itemView) {
            super(itemView);
            dayText = itemView.findViewById(IdRes2.tv_day);
            dayText.setContentDescription("tuya_ipc_cloud_date");
        }

        public void bindDate(final PlayBackDateBean dateBean) {
            // With a selected day set, equal strings mean SELECT and anything else means
            // UN_SELECT. This overrides any status a click set earlier, the next time the row is
            // bound.
            if (!TextUtils.isEmpty(selectedDay)) {
                String dateYMD = dateBean.getYMDString();
                if (TextUtils.equals(selectedDay, dateYMD)) {
                    dateBean.setStatus(PlayBackDateBean.STATUS.SELECT);
                } else {
                    dateBean.setStatus(PlayBackDateBean.STATUS.UN_SELECT);
                }
            }
            dayText.setText(dateBean.getMonthAndDay("."));
            applyDayStyle(dayText, dateBean.getStatus());
            itemView.setTag(dateBean);
            // The click listener is replaced on every bind, so a recycled view always reports the
            // bean it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // With no listener, a click changes nothing, not even the statuses.
                    if (null != itemClickListener) {
                        // Matching is by identity, so only the exact tapped instance becomes
                        // SELECT. No notify is issued here, so rows keep their old style until
                        // they are bound again.
                        for (PlayBackDateBean date : dateList) {
                            date.setStatus(
                                    dateBean == date ? PlayBackDateBean.STATUS.SELECT : PlayBackDateBean.STATUS.UN_SELECT
                            );
                        }
                        itemClickListener.onItemClick(dateBean);
                    }
                }
            });
        }
    }

    /**
     * Returns without scrolling if there is no selected day, no attached RecyclerView or no data.
     * Otherwise it scrolls to the first row whose day string equals selectedDay; when no row
     * matches, the position is left unchanged.
     */
    public final void scrollToSelectedDay() {
        if (TextUtils.isEmpty(selectedDay) || recyclerView == null) {
            return;
        } else if (isDateListEmpty()) {
            return;
        }

        int scrollPosition = -1;

        for (int i = 0; i < dateList.size(); i++) {
            PlayBackDateBean dateBean = dateList.get(i);

            if (TextUtils.equals(selectedDay, dateBean.getYMDString())) {
                scrollPosition = i;
                break;
            }
        }

        if (scrollPosition >= 0) {
            recyclerView.scrollToPosition(scrollPosition);
        }
    }

    /**
     * Rebinds every row so that each status is recomputed against the new day. It does not scroll.
     */
    public void setSelectedDay(String selectedDay) {
        this.selectedDay = selectedDay;
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Cleared here so scrollToSelectedDay stops at its null check once the adapter is
        // detached.
        this.recyclerView = null;
    }

    public RecyclerView recyclerView;

    /**
     * A null list leaves the current data in place but still attempts the scroll.
     */
    public void updateData(List<PlayBackDateBean> dateList) {
        if (dateList != null) {
            this.dateList.clear();
            this.dateList.addAll(dateList);
            notifyDataSetChanged();
        }
        // Runs after notifyDataSetChanged, so the index it finds refers to the new list.
        scrollToSelectedDay();
    }
}
