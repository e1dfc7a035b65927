/*
 * A start/end time-range picker: the constructor inflates the layout, and setTimes stores the two
 * times and calls initViews, which binds the hour, minute and AM/PM NumberPicker wheels and
 * mirrors their values into TextViews. Each wheel listener rebuilds the hour:minute string for its
 * side, converts it with TimerTimeFormatter.to24HourTime when use12Hour is set, refreshes the day
 * summary in tvDay and then reports selectedStart and selectedEnd together. Times are expected as
 * zero-padded "HH:mm" strings, and the wheels stay unconfigured until setTimes has run.
 */
package com.tuya.smart.uispecs.component.timepicker;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.uispecs.component.NumberPicker;

import java.util.Locale;

import unnamed.TimerTimeFormatter;
import com.calverex.smart.uispecs.component.util.Utils;
import unnamed.UispecsIds;
import unnamed.UispecsLayouts;
import unnamed.UispecsStrings;

public class SETimerPicker extends LinearLayout {
    /**
     * Set by setTimes; switches the hour wheels to 1–12 and shows the AM/PM wheels.
     */
    public boolean use12Hour = false;
    public Context context;
    /**
     * Initial times from setTimes, compared as strings against "12:00" to choose AM or PM.
     */
    public String startTime;
    public String endTime;
    public Typeface typeface;

    /**
     * Values handed to the listener; in 12-hour mode they are produced by to24HourTime from the
     * display string and the AM/PM choice.
     */
    public String selectedStart;
    public String selectedEnd;
    public OnTimePickerChangeListener changeListener;
    /**
     * Selected AM/PM label per side; listeners compare it with the AM label to get index 0 or 1.
     */
    public String startAmPm = "";
    public String endAmPm = "";

    /**
     * Hour:minute text built from the wheels, fed to to24HourTime and formatDayText.
     */
    public String startDisplay = "";
    public String endDisplay = "";

    public SETimerPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateLayout(context, this);
    }

    public final void inflateLayout(Context context, ViewGroup parent) {
        // Inflating with this view as parent attaches the layout's children here, which is what
        // lets findViewById in initViews reach them.
        LayoutInflater.from(context).inflate(UispecsLayouts.uispecs_effective_period, parent);
    }

    public final void initViews() {
        // The font asset is loaded on every initViews call and applied to the six time labels.
        typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/UispecsSansCondensed-Bold.ttf");
        String[] startTimeArray;
        String[] endTimeArray;
        TextView tvStartHour = findViewById(UispecsIds.tv_start_hour);
        TextView tvStartMinute = findViewById(UispecsIds.tv_start_minute);
        TextView tvStartMh = findViewById(UispecsIds.tv_start_mh);
        tvStartHour.setTypeface(typeface);
        tvStartMinute.setTypeface(typeface);
        tvStartMh.setTypeface(typeface);
        tvStartMh.setText(":");
        TextView tvEndHour = findViewById(UispecsIds.tv_end_hour);
        TextView tvEndMinute = findViewById(UispecsIds.tv_end_minute);
        TextView tvEndMh = findViewById(UispecsIds.tv_end_mh);
        tvEndHour.setTypeface(typeface);
        tvEndMinute.setTypeface(typeface);
        tvEndMh.setTypeface(typeface);
        tvEndMh.setText(":");

        TextView tvDay;
        NumberPicker startHour, startMinute, endHour, endMinute, startTimeMode, endTimeMode;
        TextView tvStartDayMode, tvEndDayMode;
        tvDay = findViewById(UispecsIds.tv_day);
        startHour = findViewById(UispecsIds.start_hour);
        startMinute = findViewById(UispecsIds.start_minute);
        startTimeMode = findViewById(UispecsIds.start_time_mode);
        tvStartDayMode = findViewById(UispecsIds.tv_start_day_mode);
        endHour = findViewById(UispecsIds.end_hour);
        endMinute = findViewById(UispecsIds.end_minute);
        endTimeMode = findViewById(UispecsIds.end_time_mode);
        tvEndDayMode = findViewById(UispecsIds.tv_end_day_mode);
        // Index 0 is the AM label and 1 the PM label; wheel values and amPmIndex follow that
        // order.
        String[] amAndPm = {context.getString(UispecsStrings.timer_am), context.getString(UispecsStrings.timer_pm)};
        String[] arr = amAndPm;

        if (use12Hour) {
            // The 12-hour text is split on ':' so its first part fills the hour label and its
            // second the minute label.
            String startTime12_hour = TimerTimeFormatter.to12HourTime(startTime);
            startTimeArray = startTime12_hour.split(":");
            String endTime24_12_hour = TimerTimeFormatter.to12HourTime(endTime);
            endTimeArray = endTime24_12_hour.split(":");
            tvStartHour.setText(startTimeArray[0]);
            tvStartMinute.setText(startTimeArray[1]);
            startDisplay = TimerTimeFormatter.to12HourTime(startTime);
            tvEndHour.setText(endTimeArray[0]);
            tvEndMinute.setText(endTimeArray[1]);
            endDisplay = TimerTimeFormatter.to12HourTime(endTime);

            startTimeMode.setVisibility(VISIBLE);
            startTimeMode.setMaxValue(1);
            startTimeMode.setMinValue(0);
            // String comparison works because the times are zero-padded: "09:30" sorts before
            // "12:00" and gives 0 (AM), while "12:00" and later give 1 (PM).
            startTimeMode.setValue(startTime.compareTo("12:00") < 0 ? 0 : 1);
            startTimeMode.refreshWheel();
            startTimeMode.setDisplayedValues(amAndPm);
            tvStartDayMode.setText(startTime.compareTo("12:00") < 0 ?
                    UispecsStrings.timer_am : UispecsStrings.timer_pm);
            startAmPm = tvStartDayMode.getText().toString();

            endTimeMode.setVisibility(VISIBLE);
            endTimeMode.setMaxValue(1);
            endTimeMode.setMinValue(0);
            endTimeMode.refreshWheel();
            endTimeMode.setDisplayedValues(amAndPm);

            tvEndDayMode.setVisibility(VISIBLE);
            endTimeMode.setValue(endTime.compareTo("12:00") < 0 ? 0 : 1);
            tvEndDayMode.setText(endTime.compareTo("12:00") <0 ?
                    UispecsStrings.timer_am : UispecsStrings.timer_pm);
            endAmPm = tvEndDayMode.getText().toString();

            // In 12-hour mode the end hour loses its left margin and the end minute gets a 25dp
            // right margin, converted to pixels by Utils.dp2px.
            LinearLayout.LayoutParams endHourLp = (LayoutParams) endHour.getLayoutParams();
            endHourLp.leftMargin = 0;
            endHour.setLayoutParams(endHourLp);

            LinearLayout.LayoutParams endMinuteLp = (LayoutParams) endMinute.getLayoutParams();
            endMinuteLp.rightMargin = Utils.dp2px(getContext(), 25.0F);
            endMinute.setLayoutParams(endMinuteLp);


            startTimeMode.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // The bound check keeps a wheel value outside 0–1 from indexing past the two
                    // labels.
                    if (newVal < arr.length) {
                        tvStartDayMode.setText(arr[newVal]);
                        startAmPm = arr[newVal];
                    }
                    if (use12Hour) {
                        // Any label other than the AM one counts as PM. Example: picking PM with
                        // startDisplay "09:30" passes index 1 and "09:30" to to24HourTime.
                        int amPmIndex = TextUtils.equals(startAmPm, arr[0]) ? 0 : 1;
                        selectedStart = TimerTimeFormatter.to24HourTime(amPmIndex, startDisplay);
                    }
                    if (changeListener != null) {
                        // Both ends are always sent, so changing one side re-sends the other
                        // unchanged.
                        changeListener.onChange(selectedStart, selectedEnd);
                    }
                    tvDay.setText(TimerTimeFormatter.formatDayText(getContext(), use12Hour, startTimeMode.getValue(), endTimeMode.getValue(), startDisplay, endDisplay));
                }
            });

            endTimeMode.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (newVal < arr.length) {
                        tvEndDayMode.setText(arr[newVal]);
                        endAmPm = arr[newVal];
                    }
                    if (use12Hour) {
                        int amPmIndex = TextUtils.equals(endAmPm, arr[0]) ? 0 : 1;
                        selectedEnd = TimerTimeFormatter.to24HourTime(amPmIndex, endDisplay);
                    }
                    if (changeListener != null) {
                        changeListener.onChange(selectedStart, selectedEnd);
                    }
                    tvDay.setText(TimerTimeFormatter.formatDayText(getContext(), use12Hour, startTimeMode.getValue(), endTimeMode.getValue(), startDisplay, endDisplay));
                }
            });

            // 12-hour wheels run 1 to 12, while the 24-hour branch below uses 0 to 23.
            startHour.setMaxValue(12);
            startHour.setMinValue(1);
            endHour.setMaxValue(12);
            endHour.setMinValue(1);
        } else {
            startTimeArray = startTime.split(":");
            endTimeArray = endTime.split(":");
            startHour.setMaxValue(23);
            startHour.setMinValue(0);
            endHour.setMaxValue(23);
            endHour.setMinValue(0);
            startDisplay = startTime;
            endDisplay = endTime;
            tvStartHour.setText(startTimeArray[0]);
            tvStartMinute.setText(startTimeArray[1]);
            tvEndHour.setText(endTimeArray[0]);
            tvEndMinute.setText(endTimeArray[1]);
        }
        // The first summary uses the original startTime and endTime rather than the display
        // strings.
        String day = TimerTimeFormatter.formatDayText(getContext(), use12Hour, startTimeMode.getValue(), endTimeMode.getValue(), startTime, endTime);
        tvDay.setText(day);

        // Hours are parsed from the split parts, so "09" becomes 9; in 12-hour mode the parts come
        // from the converted 12-hour text.
        startHour.setValue(Integer.parseInt(startTimeArray[0]));
        endHour.setValue(Integer.parseInt(endTimeArray[0]));
        startHour.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // 12-hour hours show unpadded ("9") and 24-hour hours zero-padded ("09");
                // Locale.US keeps the digits ASCII.
                if (use12Hour) {
                    return String.valueOf(value);
                }
                return String.format(Locale.US, "%02d", value);
            }
        });
        startHour.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Joins the new hour with the current minute wheel, zero-padding both. Example:
                // hour 7 and minute 5 give "07:05", and this padded form becomes startDisplay even
                // in 12-hour mode.
                String date = (newVal < 10 ? "0" + newVal : newVal + "") + ":"
                        + ((startMinute.getValue() <  10) ? "0" + startMinute.getValue() : startMinute.getValue() + "");
                startDisplay = date;
                if (use12Hour) {
                    tvStartHour.setText(newVal + "");
                } else {
                    tvStartHour.setText((newVal < 10 ? "0" + newVal : newVal + ""));
                }
                tvStartMinute.setText((startMinute.getValue() < 10 ? "0" + startMinute.getValue() : startMinute.getValue() + ""));
                if (use12Hour) {
                    int amPmIndex = TextUtils.equals(startAmPm, arr[0]) ? 0 : 1;
                    selectedStart = TimerTimeFormatter.to24HourTime(amPmIndex, startDisplay);
                } else {
                    // In 24-hour mode the padded string is already the reported value.
                    selectedStart = date;
                }
                // The freshly built start string is passed directly, while the end side comes from
                // the stored endDisplay.
                tvDay.setText(TimerTimeFormatter.formatDayText(getContext(), use12Hour, startTimeMode.getValue(), endTimeMode.getValue(), date, endDisplay));
                if (changeListener != null) {
                    changeListener.onChange(selectedStart, selectedEnd);
                }

            }
        });

        startMinute.setMaxValue(59);
        startMinute.setMinValue(0);
        // Minutes come from the second part of the split start time, within the 0–59 range set
        // just above.
        startMinute.setValue(Integer.parseInt(startTimeArray[1]));
        startMinute.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });

        startMinute.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Same construction as the start-hour listener, with the minute from the callback
                // and the hour read from its wheel.
                String date = ((startHour.getValue() < 10) ? "0" + startHour.getValue() : startHour.getValue() + "") + ":"
                        + ((newVal < 10) ? "0" + newVal : newVal + "");
                startDisplay = date;

                if (use12Hour) {
                    tvStartHour.setText("" + startHour.getValue());
                } else {
                    tvStartHour.setText((startHour.getValue() < 10 ? "0" + startHour.getValue() : startHour.getValue() + ""));
                }
                tvStartMinute.setText((newVal < 10 ? "0" + newVal : newVal + ""));
                if (use12Hour) {
                    int amPmIndex = TextUtils.equals(startAmPm, arr[0]) ? 0 : 1;
                    selectedStart = TimerTimeFormatter.to24HourTime(amPmIndex, startDisplay);

                } else {
                    selectedStart = date;
                }
                tvDay.setText(TimerTimeFormatter.formatDayText(getContext(), use12Hour, startTimeMode.getValue(), endTimeMode.getValue(), date, endDisplay));
                if (changeListener != null) {
                    changeListener.onChange(selectedStart, selectedEnd);
                }
            }
        });

        endHour.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                if (use12Hour) {
                    return String.valueOf(value);
                }
                return String.format(Locale.US, "%02d", value);
            }
        });

        endHour.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Same construction for the end side. Example: hour 18 and minute 30 give "18:30".
                String date = (newVal < 10 ? "0" + newVal : newVal + "") + ":"
                        + ((endMinute.getValue() < 10) ?
                        "0" + endMinute.getValue() : endMinute.getValue() + "");
                endDisplay = date;

                if (use12Hour) {
                    tvEndHour.setText(newVal + "");
                } else {
                    tvEndHour.setText(newVal < 10 ? "0" + newVal : newVal + "");
                }
                tvEndMinute.setText(endMinute.getValue() < 10 ? "0" + endMinute.getValue() : endMinute.getValue() + "");

                if (use12Hour) {
                    int amPmIndex = TextUtils.equals(endAmPm, arr[0]) ? 0 : 1;
                    selectedEnd = TimerTimeFormatter.to24HourTime(amPmIndex, endDisplay);
                } else {
                    selectedEnd = date;
                }
                // Here the stored startDisplay is used while the just-built end string is passed
                // directly.
                tvDay.setText(TimerTimeFormatter.formatDayText(getContext(), use12Hour, startTimeMode.getValue(), endTimeMode.getValue(), startDisplay, date));
                if (changeListener != null) {
                    changeListener.onChange(selectedStart, selectedEnd);
                }
            }
        });
        endMinute.setMaxValue(59);
        endMinute.setMinValue(0);
        endMinute.setValue(Integer.parseInt(endTimeArray[1]));
        endMinute.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });
        endMinute.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Takes the minute from the callback and the hour from the end-hour wheel, then
                // updates endDisplay, the labels and selectedEnd as the end-hour listener does.
                String date = ((endHour.getValue() < 10) ? "0" + endHour.getValue() : endHour.getValue() + "") + ":"
                        + ((newVal < 10) ? "0" + newVal : newVal + "");
                endDisplay = date;

                if (use12Hour) {
                    tvEndHour.setText(endHour.getValue() + "");
                } else {
                    tvEndHour.setText(endHour.getValue() < 10 ? "0" + endHour.getValue() : endHour.getValue() + "");
                }
                tvEndMinute.setText(newVal < 10 ? "0" + newVal : newVal + "");

                if (use12Hour) {
                    int amPmIndex = TextUtils.equals(endAmPm, arr[0]) ? 0 : 1;
                    selectedEnd = TimerTimeFormatter.to24HourTime(amPmIndex, endDisplay);
                } else {
                    selectedEnd = date;
                }
                tvDay.setText(TimerTimeFormatter.formatDayText(getContext(), use12Hour, startTimeMode.getValue(), endTimeMode.getValue(), startDisplay, date));
                if (changeListener != null) {
                    changeListener.onChange(selectedStart, selectedEnd);
                }
            }
        });
    }

    public void setTimes(boolean use12Hour, String startTime, String endTime) {
        // Seeds selectedStart and selectedEnd with the inputs so the first callback carries both
        // times even when only one side changed, then builds the wheels.
        this.startTime = startTime;
        this.endTime = endTime;
        this.use12Hour = use12Hour;

        this.selectedStart = startTime;
        this.selectedEnd = endTime;
        initViews();
    }

    /**
     * Replaces any earlier listener; null stops notifications, since each callback checks for it.
     */
    public void setOnTimePickerChangeListener(OnTimePickerChangeListener changeListener2) {
        this.changeListener = changeListener2;
    }
}
