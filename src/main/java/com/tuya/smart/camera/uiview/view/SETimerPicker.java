/*
 * A LinearLayout that lets the user pick a start time and an end time on wheels, reporting both as
 * 24-hour "HH:mm" strings. setStartEndTime stores the initial times, copies them into the static
 * sStartTime and sEndTime fields, then calls initView. initView sets each wheel's range, initial
 * value, two-digit formatter and change listener, and in 12-hour mode it also shows AM/PM wheels.
 * Each listener rebuilds one time from the current wheels, converts it to 24-hour form when
 * needed, stores it in the matching static field and passes both static times to the listener.
 */
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tuya.smart.uispecs.component.NumberPicker;
import com.tuya.smart.uispecs.component.timepicker.OnTimePickerChangeListener;

import java.util.Locale;

import com.calverex.smart.uispecs.component.util.Utils;
import unnamed.IdRes2;
import unnamed.LayoutRes4;
import unnamed.StringRes5;
import unnamed.TimerTimeFormatter;

public class SETimerPicker extends LinearLayout {
    /**
     * Initial times exactly as passed to setStartEndTime; initView reads them, so it only works
     * after they are set.
     */
    private String startTime;
    private String endTime;
    private Context mContext;

    /**
     * The latest start and end times in 24-hour form, as reported to the listener; being static,
     * they are shared by every instance and can be overwritten through setsStartTime and
     * setsEndTime.
     */
    private static String sStartTime;
    private static String sEndTime;
    /**
     * Chooses between a 1–12 hour wheel with an AM/PM wheel and a 0–23 hour wheel without one.
     */
    private boolean isTimeMode12Hour = false;
    /**
     * Times as currently shown on the wheels, in 12-hour form in 12-hour mode; the AM/PM listeners
     * convert these rather than the original inputs.
     */
    private String startTimeShow;
    private String endTimeShow;
    private OnTimePickerChangeListener listener;

    /**
     * AM/PM label currently selected; listeners compare it with timeMode[0] to pass 0 (AM) or 1
     * (PM) to toTwentyFourHourTime.
     */
    private String mStartMode = "";
    private String mEndMode = "";

    public SETimerPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context, this);
    }

    /**
     * This constructor stores mContext and inflates the layout, like the two-argument one.
     */
    public SETimerPicker(Context context) {
        super(context);
        mContext = context;
        init(context, this);
    }

    /**
     * Inflates into this view itself, so the wheels that initView finds by id are children of this
     * layout.
     */
    private void init(Context context, ViewGroup viewGroup) {
        LayoutInflater.from(context).inflate(LayoutRes4.camera_cloud_cruise_timepicker, viewGroup);
    }

    /**
     * Runs on every setStartEndTime call and re-applies ranges, values and listeners to the same
     * wheels, replacing the previous listeners.
     */
    private void initView() {
        final NumberPicker mStartHourNP = (NumberPicker) findViewById(IdRes2.start_hour);
        final NumberPicker mStartMinuteNP = (NumberPicker) findViewById(IdRes2.start_minute);
        final NumberPicker mEndHourNP = (NumberPicker) findViewById(IdRes2.end_hour);
        final NumberPicker mEndMinuteNP = (NumberPicker) findViewById(IdRes2.end_minute);
        final NumberPicker mStartTimeMode = (NumberPicker) findViewById(IdRes2.start_time_mode);
        final NumberPicker mEndTimeMode = (NumberPicker) findViewById(IdRes2.end_time_mode);

        // Index 0 is AM and 1 is PM, matching the mode wheels' 0..1 range so a wheel value indexes
        // this array directly.
        final String[] timeMode = new String[]{mContext.getString(StringRes5.timer_am), mContext.getString(StringRes5.timer_pm)};

        final String[] startTimeArray;
        final String[] endTimeArray;

        if (isTimeMode12Hour) {
            // The converted text is split on ':' and read as [0] hour and [1] minute, so it must
            // keep that two-part shape.
            startTimeArray = TimerTimeFormatter.toTwelveHourTime(startTime).split(":");
            endTimeArray = TimerTimeFormatter.toTwelveHourTime(endTime).split(":");
            startTimeShow = TimerTimeFormatter.toTwelveHourTime(startTime);
            endTimeShow = TimerTimeFormatter.toTwelveHourTime(endTime);

            mStartTimeMode.setVisibility(View.VISIBLE);
            mStartTimeMode.setMaxValue(timeMode.length - 1);
            mStartTimeMode.setMinValue(0);
            // Plain string comparison is correct only for zero-padded "HH:mm": "09:15" sorts
            // before "12:00" and gives AM (0), while "12:00" and later give PM (1).
            mStartTimeMode.setValue(startTime.compareTo("12:00") < 0 ? 0 : 1);
            mStartTimeMode.refreshWheel();
            mStartTimeMode.setDisplayedValues(timeMode);
            // Set now so that changing only the hour or minute, without touching this wheel, still
            // converts with the right half of the day.
            mStartMode = mContext.getString(startTime.compareTo("12:00") < 0 ? StringRes5.timer_am : StringRes5.timer_pm);


            mEndTimeMode.setVisibility(View.VISIBLE);
            mEndTimeMode.setMaxValue(timeMode.length - 1);
            mEndTimeMode.setMinValue(0);
            mEndTimeMode.refreshWheel();
            mEndTimeMode.setDisplayedValues(timeMode);
            mEndTimeMode.setValue(endTime.compareTo("12:00") < 0 ? 0 : 1);
            mEndMode = mContext.getString(endTime.compareTo("12:00") >= 0 ? StringRes5.timer_pm : StringRes5.timer_am);

            // Drops the end hour's left margin and gives the end minute a 25dp right margin while
            // the AM/PM wheels are visible.
            LayoutParams layoutParams = (LayoutParams) mEndHourNP.getLayoutParams();
            layoutParams.leftMargin = 0;
            mEndHourNP.setLayoutParams(layoutParams);

            LayoutParams layoutParams1 = (LayoutParams) mEndMinuteNP.getLayoutParams();
            layoutParams1.rightMargin = Utils.dip2px(getContext(), 25.0F);
            mEndMinuteNP.setLayoutParams(layoutParams1);

            mStartTimeMode.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Keeps the index inside timeMode; for any other value the previous label
                    // stays in use.
                    if (newVal < timeMode.length) {
                        mStartMode = timeMode[newVal];
                    }
                    if (isTimeMode12Hour) {
                        // Only the start time is recomputed, from the displayed time and the new
                        // AM/PM choice; sEndTime is passed on as it is.
                        sStartTime = TimerTimeFormatter.toTwentyFourHourTime(TextUtils.equals(mStartMode, timeMode[0]) ? 0 : 1, startTimeShow);
                    }

                    if (listener != null) {
                        listener.onChange(sStartTime, sEndTime);
                    }
                }
            });
            mEndTimeMode.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (newVal < timeMode.length) {
                        mEndMode = timeMode[newVal];
                    }
                    if (isTimeMode12Hour) {
                        sEndTime = TimerTimeFormatter.toTwentyFourHourTime(TextUtils.equals(mEndMode, timeMode[0]) ? 0 : 1, endTimeShow);
                    }

                    if (listener != null) {
                        listener.onChange(sStartTime, sEndTime);
                    }
                }
            });

            // In 12-hour mode the hour wheels cover 1..12, so the displayed hour has to be in that
            // range for setValue.
            mStartHourNP.setMaxValue(12);
            mStartHourNP.setMinValue(1);

            mEndHourNP.setMaxValue(12);
            mEndHourNP.setMinValue(1);

        } else {
            // In 24-hour mode the inputs are used unchanged as both the wheel values and the
            // displayed times.
            startTimeArray = startTime.split(":");
            endTimeArray = endTime.split(":");

            mStartHourNP.setMaxValue(23);
            mStartHourNP.setMinValue(0);
            mEndHourNP.setMaxValue(23);
            mEndHourNP.setMinValue(0);
            startTimeShow = startTime;
            endTimeShow = endTime;
        }

        // A non-numeric part is logged and the wheel keeps its previous value; a time without ':'
        // instead fails at index [1] with an exception that is not caught here.
        try {
            mStartHourNP.setValue(Integer.parseInt(startTimeArray[0]));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        mStartHourNP.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Locale.US keeps ASCII digits on any device locale, so 7 is shown as "07".
                return String.format(Locale.US, "%02d", value);

            }

        });

        mStartHourNP.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker np, int oldVal, int newVal) {
                // Builds the displayed time by hand with zero padding: hour 7 and minute 5 become
                // "07:05".
                String startTime = (newVal < 10 ? "0" + newVal : newVal) + ":" + (mStartMinuteNP.getValue() < 10 ? "0" + mStartMinuteNP.getValue() : mStartMinuteNP.getValue());
                startTimeShow = startTime;
                if (isTimeMode12Hour) {
                    sStartTime = TimerTimeFormatter.toTwentyFourHourTime(TextUtils.equals(mStartMode, timeMode[0]) ? 0 : 1, startTimeShow);
                } else {
                    // In 24-hour mode the displayed time is already the value to report.
                    sStartTime = startTime;
                }

                if (listener != null) {
                    // The end value passed here is whatever was last stored, either the initial
                    // end time or the last end-wheel change.
                    listener.onChange(sStartTime, sEndTime);
                }
            }
        });

        mStartMinuteNP.setMaxValue(59);
        mStartMinuteNP.setMinValue(0);

        try {
            mStartMinuteNP.setValue(Integer.parseInt(startTimeArray[1]));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        mStartMinuteNP.setFormatter(new NumberPicker.Formatter() {

            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });

        mStartMinuteNP.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker np, int oldVal, int newVal) {
                // Same rebuild as the hour listener, but it takes the new minute and reads the
                // hour from its wheel.
                String startTime = (mStartHourNP.getValue() < 10 ? "0" + mStartHourNP.getValue() : mStartHourNP.getValue()) + ":" + (newVal < 10 ? "0" + newVal : newVal);
                startTimeShow = startTime;
                if (isTimeMode12Hour) {
                    sStartTime = TimerTimeFormatter.toTwentyFourHourTime(TextUtils.equals(mStartMode, timeMode[0]) ? 0 : 1, startTimeShow);
                } else {
                    sStartTime = startTime;
                }

                if (listener != null) {
                    listener.onChange(sStartTime, sEndTime);
                }
            }
        });

        /*结束时间*/

        try {
            // The end wheels mirror the start wheels and write sEndTime instead of sStartTime.
            mEndHourNP.setValue(Integer.parseInt(endTimeArray[0]));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        mEndHourNP.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });

        mEndHourNP.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker np, int oldVal, int newVal) {
                // With end hour 12 and minute 0 the displayed end time becomes "12:00", which is
                // then converted with the current end AM/PM label in 12-hour mode.
                String endTime = (newVal < 10 ? "0" + newVal : newVal) + ":" + (mEndMinuteNP.getValue() < 10 ? "0" + mEndMinuteNP.getValue() : mEndMinuteNP.getValue());
                endTimeShow = endTime;
                if (isTimeMode12Hour) {
                    sEndTime = TimerTimeFormatter.toTwentyFourHourTime(TextUtils.equals(mEndMode, timeMode[0]) ? 0 : 1, endTimeShow);
                } else {
                    sEndTime = endTime;
                }

                if (listener != null) {
                    listener.onChange(sStartTime, sEndTime);
                }
            }
        });

        mEndMinuteNP.setMaxValue(59);
        mEndMinuteNP.setMinValue(0);

        try {
            mEndMinuteNP.setValue(Integer.parseInt(endTimeArray[1]));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        mEndMinuteNP.setFormatter(new NumberPicker.Formatter() {

            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });

        mEndMinuteNP.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker np, int oldVal, int newVal) {
                // Takes the new minute and reads the hour from the end hour wheel to rebuild
                // endTimeShow.
                String endTime = (mEndHourNP.getValue() < 10 ? "0" + mEndHourNP.getValue() : mEndHourNP.getValue()) + ":" + (newVal < 10 ? "0" + newVal : newVal);
                endTimeShow = endTime;
                if (isTimeMode12Hour) {
                    sEndTime = TimerTimeFormatter.toTwentyFourHourTime(TextUtils.equals(mEndMode, timeMode[0]) ? 0 : 1, endTimeShow);
                } else {
                    sEndTime = endTime;
                }

                if (listener != null) {
                    listener.onChange(sStartTime, sEndTime);
                }
            }
        });

    }

    /**
     * Changes the shared value without moving any wheel; the next listener callback reports it.
     */
    public static void setsEndTime(String sEndTime) {
        SETimerPicker.sEndTime = sEndTime;
    }

    public static void setsStartTime(String sStartTime) {
        SETimerPicker.sStartTime = sStartTime;
    }

    public void setOnTimePickerChangeListener(OnTimePickerChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Defaults to 24-hour mode.
     */
    public void setStartEndTime(String startTime, String endTime) {
        this.setStartEndTime(false, startTime, endTime);
    }

    /**
     * The fields are assigned before initView because it reads them, and the static times are
     * reset so the listener reports the new times until a wheel changes them.
     */
    public void setStartEndTime(boolean isTimeMode12Hour, String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.isTimeMode12Hour = isTimeMode12Hour;
        setsStartTime(startTime);
        setsEndTime(endTime);
        initView();
    }
}
