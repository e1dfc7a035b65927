/*
 * Shows do-not-disturb alarm periods in a RecyclerView, one row per DeviceAlarmNotDisturbVO. The
 * constructor reads the system 12/24-hour setting once and prepares a 24-hour parser and a locale
 * 12-hour formatter. onBindViewHolder uses these to turn each stored start and end time into a
 * range label, then fills the repeat-day and device-count texts. The payload bind overload runs
 * the plain bind and then picks a background for the first and last rows. Clicks and long clicks
 * are passed to optional listeners.
 */
package com.calverex.smart.message.base.adapter.nodisturb;

import android.annotation.TargetApi;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.calverex.smart.message.R;
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.calverex.smart.utils.CommonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NodisturbAlarmListAdapter extends RecyclerView.Adapter<NodisturbAlarmListAdapter.ViewHolder> {
    /**
     * Set once in the constructor from Settings.System.TIME_12_24, so this adapter does not see a
     * later change to the system setting.
     */
    boolean is12HourFormat = false;
    /**
     * Parses the stored start and end times, which the bind code expects as zero-padded HH:mm.
     */
    SimpleDateFormat format24h;
    SimpleDateFormat localeTimeFormat;
    private Context context;
    /**
     * setItems stores the caller's list reference without copying it, and may store null.
     */
    private List<DeviceAlarmNotDisturbVO> items;

    /**
     * The target annotation is there because getBestDateTimePattern exists only from API 18.
     */
    @TargetApi(18)
    public NodisturbAlarmListAdapter(Context context){
        this.context = context;
        items = new ArrayList<>();

        String localeTimePattern = DateFormat.getBestDateTimePattern(Locale.getDefault(),
                "hh:mm aa");
        // If the locale's best pattern is rejected, the code falls back to the fixed skeleton
        // itself.
        try {
            localeTimeFormat = new SimpleDateFormat(localeTimePattern);
        }catch (Exception e){
            localeTimeFormat = new SimpleDateFormat("hh:mm aa");
        }

        format24h = new SimpleDateFormat("HH:mm");

        // Only the exact value "12" selects 12-hour output; null (setting never written) or "24"
        // keeps 24-hour.
        String value = Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
        if("12".equals(value)){
            is12HourFormat = true;
        }else{
            is12HourFormat = false;
        }

    }

    /**
     * A string compare works as a time compare because both values are zero-padded HH:mm. Example:
     * start 22:00 and end 06:00 give a negative result, so string J is used. 08:00 to 18:00, or
     * equal times, use string L.
     */
    private String getRangeSeparator(String startTime, String endTime){
        String separator;
        if (endTime.compareTo(startTime) < 0) {
            separator = context.getResources().getString(R.string.J);
        }else{
            separator = context.getResources().getString(R.string.L);
        }
        return separator;
    }


    /**
     * Loops is a seven-character day mask. Four fixed masks (all ones, all zeros, "0111110" and
     * "1000001") get their own labels; any other mask, including null, is passed to CommonUtil.formatLoops.
     */
    private void bindLoops(TextView loopsText, String loops){
        if (TextUtils.equals(loops, "1111111")){
            loopsText.setText(com.calverex.smart.base.R.string.b0);
        }else if (TextUtils.equals(loops, "0111110")){
            loopsText.setText(com.calverex.smart.base.R.string.Y3);
        }

        else if (TextUtils.equals(loops, "1000001")){
            loopsText.setText(com.calverex.smart.base.R.string.Z3);
        }else if (TextUtils.equals(loops, "0000000")){
            loopsText.setText(com.calverex.smart.base.R.string.B);
        }else{
            loopsText.setText(CommonUtil.formatLoops(context, loops));
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        DeviceAlarmNotDisturbVO item = items.get(position);

        // Stays empty if parsing fails on the 12-hour path, so that row shows no time.
        String timeStr = "";
        if(is12HourFormat){
            try {
                // For 13:30, parsing and reformatting produce hour 01 with a day-period marker.
                Date startTime = format24h.parse(item.getStartTime());
                Date endTime = format24h.parse(item.getEndTime());

                String startTimeStr = localeTimeFormat.format(startTime);
                String endTimeStr = localeTimeFormat.format(endTime);

                // The separator is chosen from the raw HH:mm strings, so the comparison stays
                // chronological. This path puts a space before the end time; the 24-hour path does
                // not.
                timeStr = startTimeStr + "-" + getRangeSeparator(item.getStartTime(), item.getEndTime()) +" "+ endTimeStr;

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }else{
            timeStr = item.getStartTime() + "-" + getRangeSeparator(item.getStartTime(), item.getEndTime()) + item.getEndTime();
        }

        holder.timeText.setText(timeStr);
        bindLoops(holder.loopsText, item.getLoops());

        // All-device entries show a fixed label. Otherwise devIds holds a JSON array and only its
        // size is shown; for example, three ids put 3 into string l0.
        if(item.isAllDevIds()){
            holder.devicesText.setText(context.getResources().getString(R.string.i0));
        }else{
            JSONArray array = JSON.parseArray(item.getDevIds());
            holder.devicesText.setText(String.format(context.getResources().getString(R.string.l0), array.size()));
        }

        // Captured so the long-click listener receives the same label the row displays.
        final String itemTimeStr = timeStr;
        holder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The position is read at click time, so a row that moved after binding reports
                // its current position. NO_POSITION means the holder is being removed or awaits
                // layout, and the press is dropped.
                if(longClickListener!=null && holder.getAdapterPosition() != RecyclerView.NO_POSITION){
                    longClickListener.onItemLongClick(holder.getAdapterPosition(), items.get(holder.getAdapterPosition()), itemTimeStr);
                }
                return true;
            }
        });

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickListener!=null && holder.getAdapterPosition() != RecyclerView.NO_POSITION){
                    clickListener.onItemClick(holder.getAdapterPosition(), items.get(holder.getAdapterPosition()));
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The default payload bind calls the two-argument onBindViewHolder, so texts and listeners
        // are set before the background.
        super.onBindViewHolder(holder, position, payloads);
        // A single row gets drawable a; otherwise the first row gets c and the last row gets b.
        if (position == 0 && position == getItemCount() - 1) {
            holder.itemView.setBackgroundResource(R.drawable.a);
        } else if (position == 0) {
            holder.itemView.setBackgroundResource(R.drawable.c);
        } else if (position == getItemCount() - 1) {
            holder.itemView.setBackgroundResource(R.drawable.b);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // With a null root, the layout params from the item layout's root element are not applied.
        View view = View.inflate(context, R.layout.G, null);

        return new ViewHolder(view);
    }

    public void setItems(List<DeviceAlarmNotDisturbVO> items) {
        this.items = items;
        // Rebinds every row; there is no diffing.
        this.notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView devicesText;
        TextView loopsText;
        TextView timeText;
        RelativeLayout itemLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            loopsText = (TextView)itemView.findViewById(R.id.n1);
            timeText = (TextView)itemView.findViewById(R.id.o1);
            devicesText = (TextView) itemView.findViewById(R.id.m1);
            itemLayout = (RelativeLayout)itemView.findViewById(R.id.l0);
        }
    }

    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    public void setOnItemClickListener(OnItemClickListener listener){
        clickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener){
        longClickListener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(int position, DeviceAlarmNotDisturbVO item);
    }

    public interface OnItemLongClickListener{
        void onItemLongClick(int position, DeviceAlarmNotDisturbVO item, String timeStr);
    }
}
