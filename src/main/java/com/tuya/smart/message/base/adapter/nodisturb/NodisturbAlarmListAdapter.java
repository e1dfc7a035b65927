/*
 * Lists do-not-disturb alarm periods, showing for each one its time range, its repeat days and how
 * many devices it covers. The constructor fixes the display mode once, 12-hour or 24-hour from the
 * system setting, along with the formats used to convert stored "HH:mm" times. Binding builds the
 * time text, applies the repeat label through setLoopsText and the device text, then wires click
 * and long-click listeners that look up the current row and pass its alarm to the caller.
 * setAlarmList replaces the whole list and redraws every row.
 */
package com.tuya.smart.message.base.adapter.nodisturb;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.IdRes;
import unnamed.LayoutRes2;
import unnamed.ResourceStrings;
import unnamed.StatusBarUtil;

/**
 * 闹钟列表适配器
 */
public class NodisturbAlarmListAdapter extends RecyclerView.Adapter<NodisturbAlarmListAdapter.AlarmViewHolder> {

    public List<DeviceAlarmNotDisturbVO> alarmList;
    public OnItemClickListener clickListener;
    public OnItemLongClickListener longClickListener;
    /**
     * Day names in Sunday-first order, the same order as the seven-character loops strings handled
     * by setLoopsText.
     */
    public static final int[] dayNameResIds = {
            ResourceStrings.sunday
            , ResourceStrings.monday
            , ResourceStrings.tuesday
            , ResourceStrings.wednesday
            , ResourceStrings.thursday
            , ResourceStrings.friday
            , ResourceStrings.saturday};
    /**
     * Output format for 12-hour display, chosen from the locale in the constructor.
     */
    public SimpleDateFormat timeFormat;
    public SimpleDateFormat format24h;//24小时制时间格式
    public Context context;
    public boolean is12Hour = false;

    @TargetApi(18)
    public NodisturbAlarmListAdapter(Context context) {
        this.context = context;
        alarmList = new ArrayList<>();
        // getBestDateTimePattern needs API 18, the first level above JELLY_BEAN_MR1; older devices
        // and any failure to build the localized pattern use the fixed "hh:mm aa".
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            String strFormat = DateFormat.getBestDateTimePattern(Locale.getDefault(), "hh:mm aa");
            try {
                timeFormat = new SimpleDateFormat(strFormat);
            } catch (Exception ex) {
                timeFormat = new SimpleDateFormat("hh:mm aa");
            }
        } else {
            timeFormat = new SimpleDateFormat("hh:mm aa");

        }
        format24h = new SimpleDateFormat("HH:mm");
        // Only the exact value "12" selects 12-hour display; any other value, including an unset
        // one, gives 24-hour.
        if ("12".equals(Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24))) {
            is12Hour = true;
        } else {
            is12Hour = false;
        }


    }

    @Override
    public int getItemCount() {
        if (alarmList != null) {
            return alarmList.size();
        }
        return 0;
    }

    /**
     * 根据开始和结束时间获取隔天信息
     */
    public final String getDayOffsetLabel(String startTime, String endTime) {
        // Compares "HH:mm" strings as text, which orders correctly only when hours and minutes are
        // two zero-padded digits. Example: start "22:00", end "07:00" gives a negative result, so
        // the end is labelled as the next day; equal times count as the same day.
        if (endTime.compareTo(startTime) < 0) {
            return context.getResources().getString(ResourceStrings.scene_next_day);
        } else {
            return context.getResources().getString(ResourceStrings.scene_today);
        }
    }

    @Override
    public void onBindViewHolder(final AlarmViewHolder holder, int position) {
        DeviceAlarmNotDisturbVO alarm = alarmList.get(position);
        String time = "";
        // Stored times are always 24-hour, so 12-hour display parses them with format24h and then
        // reformats them with timeFormat.
        if (is12Hour) {
            Date hour24StartTime = null;
            Date hour24EndTime = null;
            try {
                hour24StartTime = format24h.parse(alarm.getStartTime());
                hour24EndTime = format24h.parse(alarm.getEndTime());
                String hour12StartTime = timeFormat.format(hour24StartTime);
                String hour12EndTime = timeFormat.format(hour24EndTime);

                // The result reads as start, a dash, the day label, then end, for example "10:00
                // PM-" followed by the next-day label and " 07:00 AM".
                time = hour12StartTime + "-" + getDayOffsetLabel(alarm.getStartTime(), alarm.getEndTime()) + " " + hour12EndTime;
            } catch (ParseException e) {
                // If either time fails to parse, time stays empty and the row shows no time text.
                e.printStackTrace();
            }
        } else {
            time = alarm.getStartTime() + "-" + getDayOffsetLabel(alarm.getStartTime(), alarm.getEndTime()) + " " + alarm.getEndTime();

        }

        holder.timeView.setText(time);
        setLoopsText(holder.loopsView, alarm.getLoops());
        if (alarm.isAllDevIds()) {
            holder.deviceView.setText(context.getResources().getString(ResourceStrings.ty_message_all_device_dnd_tip));
        } else {
            // devIds holds a JSON array of device ids, and only its length is shown, via the count
            // format string.
            JSONArray array = JSON.parseArray(alarm.getDevIds());
            holder.deviceView.setText(String.format(context.getResources().getString(ResourceStrings.ty_message_dnd_device_count_tip), array.size()));
        }

        // The long-click callback gets the text built at bind time, not a newly formatted one.
        final String finalTime = time;
        holder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Both listeners check for NO_POSITION because a row being removed can still get a
                // click.
                if (longClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    longClickListener.onItemLongClick(holder.getAdapterPosition(), alarmList.get(holder.getAdapterPosition()), finalTime);

                }
                ViewTrackerAgent.onLongClick(v);
                // Returning true consumes the long press, so the plain click listener does not
                // also fire.
                return true;
            }
        });

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (clickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    clickListener.onItemClick(holder.getAdapterPosition(), alarmList.get(holder.getAdapterPosition()));
                }
            }
        });

    }

    @Override
    public AlarmViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return new AlarmViewHolder(View.inflate(context, LayoutRes2.personal_item_nodisturb_alarm_list, null));
    }


    public class AlarmViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public TextView timeView;
        public TextView loopsView;
        public TextView deviceView;

        public AlarmViewHolder(View itemView) {
            super(itemView);
            loopsView = itemView.findViewById(IdRes.tv_scheduler_loops);
            timeView = itemView.findViewById(IdRes.tv_scheduler_time);
            deviceView = itemView.findViewById(IdRes.tv_scheduler_device);
            itemLayout = itemView.findViewById(IdRes.rl);
        }
    }

    /**
     * Keeps the caller's list reference; a null list is allowed and shows no rows.
     */
    public void setAlarmList(List<DeviceAlarmNotDisturbVO> alarmList) {
        this.alarmList = alarmList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }


    public interface OnItemClickListener {
        void onItemClick(int position, DeviceAlarmNotDisturbVO item);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position, DeviceAlarmNotDisturbVO item, String time);
    }

    /**
     * loops has one flag per day with Sunday first, so "0111110" is Monday to Friday and "1000001"
     * is Saturday and Sunday; the four fixed patterns get their own labels and any other pattern
     * is formatted by StatusBarUtil.formatLoops.
     */
    public final void setLoopsText(TextView textView, String loops) {
        if (TextUtils.equals(loops, "1111111")) {
            textView.setText(ResourceStrings.everyday);
        } else if (TextUtils.equals(loops, "0111110")) {
            textView.setText(ResourceStrings.weekday);
        } else if (TextUtils.equals(loops, "1000001")) {
            textView.setText(ResourceStrings.weekend);
        } else if (TextUtils.equals(loops, "0000000")) {
            textView.setText(ResourceStrings.clock_timer_once);
        } else {
            textView.setText(StatusBarUtil.formatLoops(context, loops));
        }
    }
}
