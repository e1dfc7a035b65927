/*
 * Lists do-not-disturb schedules, one row each showing the time range, repeat rule and number of
 * devices. Start and end are stored as 24-hour "HH:mm" strings; when the system clock setting is
 * 12-hour, they are parsed and reformatted with am/pm, and in either case a today or next-day
 * label goes between them. Clicks and long clicks hand the current adapter position and schedule
 * to the registered listeners, and a long click also passes the time text built at bind time.
 * setAlarmList swaps in a new list and redraws.
 */
package com.tuya.smart.personal.base.adapter.nodisturb;

import android.content.Context;
import android.provider.Settings;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.personal.base.bean.nodisturb.DeviceAlarmNotDisturbVO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.AppResources3;
import unnamed.StatusBarUtils2;
import unnamed.UiResources;

/**
 * 免打扰 列表 Adapter
 */
public class NodisturbAlarmListAdapter extends RecyclerView.Adapter<NodisturbAlarmListAdapter.AlarmViewHolder> {

    /**
     * Starts empty so the list shows zero rows before setAlarmList; it must never become null,
     * since getItemCount and bindItemView call it directly.
     */
    private List<DeviceAlarmNotDisturbVO> alarmList;
    private Context context;
    /**
     * Day-name strings ordered Sunday through Saturday.
     */
    private static final int[] DAY_NAME_RES_IDS = new int[]{AppResources3.string.sunday, AppResources3.string.monday, AppResources3.string.tuesday, AppResources3.string.wednesday,
            AppResources3.string.thursday, AppResources3.string.friday, AppResources3.string.saturday};
    private OnItemLongClickListener itemLongClickListener;
    private OnItemClickListener itemClickListener;

    /**
     * Both formats use the default locale; timeFormat12 turns a parsed 22:00 into text like "10:00
     * PM".
     */
    SimpleDateFormat timeFormat12;
    SimpleDateFormat timeFormat24;

    /**
     * Fixed at construction, so a change to the system clock setting shows only in an adapter
     * built afterwards.
     */
    boolean use12HourFormat = false;

    public NodisturbAlarmListAdapter(Context context) {
        this.context = context;
        alarmList = new ArrayList<>();
        timeFormat12 = new SimpleDateFormat("hh:mm aa");
        timeFormat24 = new SimpleDateFormat("HH:mm");
        // Only the exact value "12" selects 12-hour display; "24", any other value or null keeps
        // 24-hour.
        if ("12".equals(Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24))) {
            use12HourFormat = true;
        } else {
            use12HourFormat = false;
        }
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setAlarmList(List<DeviceAlarmNotDisturbVO> alarmList) {
        this.alarmList = alarmList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AlarmViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull AlarmViewHolder holder, int position) {
        bindItemView(holder, position);
    }

    @NonNull
    public AlarmViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AlarmViewHolder(View.inflate(context, AppResources3.layout.personal_item_nodisturb_alarm_list, null));
    }

    public void bindItemView(@NonNull final AlarmViewHolder holder, int position) {
        final DeviceAlarmNotDisturbVO dto = alarmList.get(position);
        // Stays empty if parsing fails below, leaving the row's time text blank.
        String time = "";
        if (use12HourFormat) {
            try {
                // Example: start "22:00", end "07:00" gives "10:00 PM-" plus the next-day label, a
                // space, then "07:00 AM".
                Date start = timeFormat24.parse(dto.getStartTime());
                Date end = timeFormat24.parse(dto.getEndTime());
                String startText = timeFormat12.format(start);
                String endText = timeFormat12.format(end);
                time = startText + "-" + getDayOffsetLabel(dto.getStartTime(), dto.getEndTime()) + " " + endText;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            // 24-hour mode shows the stored strings as they are, e.g. "22:00-" plus the next-day
            // label, a space, then "07:00".
            time = dto.getStartTime() + "-" + getDayOffsetLabel(dto.getStartTime(), dto.getEndTime()) + " " + dto.getEndTime();
        }

        holder.timeView.setText(time);
        setLoopsText(holder.loopsView, dto.getLoops());

        // devIds holds a JSON array string, and its element count is put into the device-count
        // message.
        JSONArray devids = JSON.parseArray(dto.getDevIds());
        holder.deviceCountView.setText(String.format(context.getResources().getString(AppResources3.string.ty_message_dnd_device_count_tip), devids.size()));

        // The text as built during bind, handed to the long-click listener so it need not rebuild
        // it.
        final String timeLabel = time;
        holder.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                // NO_POSITION means the row is no longer in the adapter, so the callback is
                // skipped.
                if (itemLongClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    itemLongClickListener.onItemLongClick(adapterPosition, alarmList.get(adapterPosition), timeLabel);
                }
                ViewTrackerAgent.onLongClick(v);
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                int adapterPosition = holder.getAdapterPosition();
                if (itemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(adapterPosition, alarmList.get(adapterPosition));
                }
            }
        });
    }

    /**
     * loops is a seven-character 0/1 string, first character Sunday: "0111110" marks Monday to
     * Friday and "1000001" Saturday and Sunday. All zeros is shown as a one-time schedule.
     */
    private void setLoopsText(TextView loopsTv, String loops) {
        if (TextUtils.equals(loops, "1111111")) {
            loopsTv.setText(AppResources3.string.everyday);
        } else if (TextUtils.equals(loops, "0111110")) {
            loopsTv.setText(AppResources3.string.weekday);
        } else if (TextUtils.equals(loops, "1000001")) {
            loopsTv.setText(AppResources3.string.weekend);
        } else if (TextUtils.equals(loops, "0000000")) {
            loopsTv.setText(AppResources3.string.clock_timer_once);
        } else {
            // Any other pattern, such as "0101000", is turned into text by the shared helper.
            loopsTv.setText(StatusBarUtils2.getLoopsText(context, loops));
        }
    }

    /**
     * Returns the "next day" label when the end time is before the start time, otherwise "today".
     */
    private String getDayOffsetLabel(String startDate, String endDate) {
        // Plain string order matches clock order only because both values are zero-padded "HH:mm":
        // "07:00" sorts before "22:00", so 22:00 to 07:00 gets the next-day label, and equal times
        // get the today label.
        if (endDate.compareTo(startDate) < 0) {
            return context.getResources().getString(UiResources.string.scene_next_day);
        } else {
            return context.getResources().getString(UiResources.string.scene_today);
        }
    }

    @Override
    public int getItemCount() {
        return alarmList.size();
    }

    /**
     * Holds the three text views and the clickable row container found by id in the inflated item
     * layout.
     */
    public class AlarmViewHolder extends RecyclerView.ViewHolder {
        TextView loopsView;
        TextView timeView;
        TextView deviceCountView;
        RelativeLayout container;

        public AlarmViewHolder(View itemView) {
            super(itemView);
            loopsView = itemView.findViewById(AppResources3.id.tv_scheduler_loops);
            timeView = itemView.findViewById(AppResources3.id.tv_scheduler_time);
            deviceCountView = itemView.findViewById(AppResources3.id.tv_scheduler_device);
            container = itemView.findViewById(AppResources3.id.rl);
        }
    }

    public interface OnItemLongClickListener {
        /**
         * timeLabel is the displayed time text, empty if parsing failed.
         */
        void onItemLongClick(int position, DeviceAlarmNotDisturbVO dto, String timeLabel);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, DeviceAlarmNotDisturbVO dto);
    }

}
