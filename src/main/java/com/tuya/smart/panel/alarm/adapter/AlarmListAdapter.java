/*
 * Keeps its own list of timers and shows one row per timer. setData fills that list, and with the
 * filter on it keeps only timers whose value JSON has a key equal to a panel data point id.
 * setDpBeans must come before setData, because both the filter and the row text read the data
 * points. The constructor's own setData runs while that list is still empty, so with the filter on
 * it keeps no timer. updateItem and removeItem find a row by the same object or by an equal group
 * id, and notify only that row.
 */
package com.tuya.smart.panel.alarm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.device.bean.AlarmTimerBean;
import com.syteno.stencil.bean.AlarmDpBean;
import com.tuya.smart.uispecs.component.recyclerView.OnItemClickListener;
import com.tuya.smart.uispecs.component.recyclerView.OnItemLongClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.IdRes;
import unnamed.LoopsFormatter;

/**
 * The timers of a device: each row shows the time, the repeat days (in loop mode), the data
 * points that the timer sets (by the panel's names where it handed them in) and an on/off switch.
 * With the filter on, only timers that set one of the panel's data points are shown.
 */
public class AlarmListAdapter extends RecyclerView.Adapter<AlarmListAdapter.ViewHolder> {

    /** Hears a timer's switch turned on or off. */
    public interface OnModifyTimerListener {
        /**
         * Gets the row's timer and the switch's new state, on every change the user makes to the
         * switch.
         */
        void onModifyTimer(AlarmTimerBean timerBean, boolean open);
    }

    private final Context context;
    private final int layoutRes;
    private final boolean loopMode;
    private final boolean enableFilter;
    /**
     * getData hands out this list itself, not a copy, so changes made through it skip any notify
     * call.
     */
    private final List<AlarmTimerBean> data = new ArrayList<>();
    private List<AlarmDpBean> dpBeans = new ArrayList<>();
    private OnModifyTimerListener onModifyTimerListener;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public AlarmListAdapter(Context context, int layoutRes, List<AlarmTimerBean> data, boolean loopMode, boolean enableFilter) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.loopMode = loopMode;
        this.enableFilter = enableFilter;
        setData(data);
    }

    /**
     * Clears and refills the list but calls no notify method, so the caller must refresh the
     * RecyclerView afterwards.
     */
    public void setData(List<AlarmTimerBean> timers) {
        data.clear();
        if (timers != null) {
            for (AlarmTimerBean timer : timers) {
                if (!enableFilter || setsPanelDp(timer)) {
                    data.add(timer);
                }
            }
        }
    }

    public List<AlarmTimerBean> getData() {
        return data;
    }

    public void setDpBeans(List<AlarmDpBean> dpBeans) {
        // A null argument becomes an empty list, so the loops over dpBeans need no null check.
        this.dpBeans = dpBeans == null ? new ArrayList<>() : dpBeans;
    }

    /** The rows need neither the device nor the group: each timer carries what they show. */
    public void setDevId(String devId) {
    }

    public void setGroupId(long groupId) {
    }

    public void setOnModifyTimerListener(OnModifyTimerListener listener) {
        this.onModifyTimerListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    /** Shows the timer of the same id anew. */
    public void updateItem(AlarmTimerBean timer) {
        int index = indexOf(timer);
        if (index >= 0) {
            data.set(index, timer);
            notifyItemChanged(index);
        }
    }

    public void removeItem(AlarmTimerBean timer) {
        int index = indexOf(timer);
        if (index >= 0) {
            data.remove(index);
            notifyItemRemoved(index);
        }
    }

    private int indexOf(AlarmTimerBean timer) {
        for (int i = 0; i < data.size(); i++) {
            // TextUtils.equals is true when both ids are null, so a timer with no group id matches
            // the first row that also has none.
            if (data.get(i) == timer || TextUtils.equals(data.get(i).getGroupId(), timer.getGroupId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AlarmTimerBean timer = data.get(position);
        holder.time.setText(timer.getTime());
        holder.loops.setVisibility(loopMode ? View.VISIBLE : View.GONE);
        // The loop text is set even when the view is hidden, so turning loopMode on needs no
        // rebind.
        holder.loops.setText(LoopsFormatter.formatLoops(context, timer.getLoops()));
        // A non-empty alias name goes before the point text, followed by one space.
        String name = TextUtils.isEmpty(timer.getAliasName()) ? "" : timer.getAliasName() + " ";
        holder.dps.setText(name + dpsText(timer));
        // Clears the recycled row's old listener first; otherwise setChecked would fire it with
        // the timer this row showed before.
        holder.status.setOnCheckedChangeListener(null);
        // Status 1 is shown as on, and any other value as off.
        holder.status.setChecked(timer.getStatus() == 1);
        holder.status.setOnCheckedChangeListener((button, checked) -> {
            if (onModifyTimerListener != null) {
                onModifyTimerListener.onModifyTimer(timer, checked);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // Reads the position at click time, since a removeItem may have shifted the rows
                // after this bind; it can be NO_POSITION (-1).
                onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (onItemLongClickListener != null) {
                onItemLongClickListener.onItemLongClick(v, holder.getAdapterPosition());
            }
            // The long press is consumed even when no listener is set, so no click follows it.
            return true;
        });
    }

    private JSONObject dps(AlarmTimerBean timer) {
        try {
            // A malformed value throws a runtime exception, which is caught here, so that timer
            // shows no points and fails the filter.
            return JSON.parseObject(timer.getValue());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private boolean setsPanelDp(AlarmTimerBean timer) {
        JSONObject dps = dps(timer);
        if (dps != null) {
            for (AlarmDpBean dpBean : dpBeans) {
                if (dps.containsKey(dpBean.getDpId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** "name: value" for each data point; the panel's name and value names where it gave them. */
    private String dpsText(AlarmTimerBean timer) {
        JSONObject dps = dps(timer);
        if (dps == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> dp : dps.entrySet()) {
            String dpName = dp.getKey();
            String value = String.valueOf(dp.getValue());
            for (AlarmDpBean dpBean : dpBeans) {
                // For example, value {"1":"auto"}, with id "1", name "Mode", range keys
                // ["auto","manual"] and range names ["Auto","Manual"], gives "Mode: Auto". Keys
                // are compared as strings, so a boolean true matches the key true. Only as many
                // pairs as the shorter list are read.
                if (TextUtils.equals(dpBean.getDpId(), dp.getKey())) {
                    dpName = dpBean.getDpName();
                    List<Object> keys = dpBean.getRangeKeys();
                    List<String> names = dpBean.getRangeValues();
                    for (int i = 0; keys != null && names != null && i < keys.size() && i < names.size(); i++) {
                        if (TextUtils.equals(String.valueOf(keys.get(i)), value)) {
                            value = names.get(i);
                        }
                    }
                }
            }
            // A comma separates points, with none before the first one.
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(dpName).append(": ").append(value);
        }
        return text.toString();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView time;
        final TextView loops;
        final TextView dps;
        final CompoundButton status;

        ViewHolder(View itemView) {
            super(itemView);
            // The layout passed in as layoutRes must hold these four ids, or the finds return
            // null.
            time = itemView.findViewById(IdRes.tv_scheduler_time);
            loops = itemView.findViewById(IdRes.tv_scheduler_loops);
            dps = itemView.findViewById(IdRes.tv_remark);
            status = itemView.findViewById(IdRes.timer_switch);
        }
    }
}
