/*
 * Shows a time value as three zero-padded wheels for hour, minute and second, and converts between
 * them and one int through TimerTimeFormatter. setMaxValue stores the upper bound and installs
 * listeners on the hour and minute wheels. Those listeners narrow the minute and second ranges to
 * the bound's own parts only when the higher wheels sit at the bound, and widen them back to 59
 * otherwise. setCurrentValue splits an int across the wheels and, when it equals the bound,
 * applies the tighter limits after the next layout. setMaxValue should therefore run before
 * setCurrentValue, so that the comparison uses the intended bound.
 */
package com.tuya.smart.uispecs.component.iviewImpl;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tuya.smart.uispecs.component.NumberPicker;
import com.tuya.smart.uispecs.component.iview.IValueView;
import com.tuya.smart.uispecs.component.iview.UIFormatter;

import java.util.Arrays;
import java.util.Locale;

import unnamed.Layouts;
import unnamed.TimerTimeFormatter;
import unnamed.ViewIds;

public class TimeNumberPicker extends RelativeLayout implements IValueView {

    public Context context;
    public NumberPicker hourPicker;
    public NumberPicker minutePicker;
    public NumberPicker secondPicker;
    public UIFormatter formatter;
    public int timeType;
    public View secondContainer;
    /**
     * Bound as a single int, 0 until setMaxValue runs; setCurrentValue compares its split parts
     * with the incoming value's.
     */
    public int maxValue = 0;

    public TimeNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    public final void init(Context context, AttributeSet attrs) {
        this.context = context;
        // Inflating with this as root attaches the layout's children here, so the findViewById
        // calls below resolve against this view.
        LayoutInflater.from(context).inflate(Layouts.uispecs_layout_np_choose_timer, this);
        hourPicker = (NumberPicker) findViewById(ViewIds.np_hour);
        minutePicker = (NumberPicker) findViewById(ViewIds.np_minute);
        secondContainer = findViewById(ViewIds.rl_second);
        secondPicker = (NumberPicker) findViewById(ViewIds.np_second);
        hourPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Pads each shown number to two digits, so 5 shows as "05"; Locale.US keeps ASCII
                // digits on any device locale.
                return String.format(Locale.US, "%02d", value);
            }
        });
        minutePicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });
        secondPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });
    }

    @Override
    public int getCurrentValue() {
        // Builds the single int from the three wheel positions, the reverse of the splitTimeParts
        // calls in setCurrentValue and setMaxValue.
        return TimerTimeFormatter.joinTimeParts(new int[]{
                hourPicker.getValue(),
                minutePicker.getValue(),
                secondPicker.getValue()
        });
    }

    @Override
    public String getFormatString() {
        if (formatter!=null){
            // The formatter gets the combined int as a decimal string, not the padded wheel text;
            // without a formatter that same string is returned.
            return formatter.format(String.valueOf(getCurrentValue()));
        }else {

            return String.valueOf(getCurrentValue());
        }
    }

    @Override
    public void setCurrentValue(int timerValue) {
        int[] values = TimerTimeFormatter.splitTimeParts(timerValue);
        // When the value equals the maximum, the minute and second limits are applied after layout
        if (TextUtils.equals(Arrays.toString(TimerTimeFormatter.splitTimeParts(this.maxValue)),Arrays.toString(values))){
            addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    minutePicker.setMaxValue(values[1]);
                    secondPicker.setMaxValue(values[2]);
                    removeOnLayoutChangeListener(this);
                }
            });
        }

        hourPicker.setValue(values[0]);
        minutePicker.setValue(values[1]);
        secondPicker.setValue(values[2]);
    }

    @Override
    public void setFormatter(UIFormatter formatter) {
        this.formatter = formatter;
    }

    @Override
    public void setStep(int step) {
        //no use
    }

    @Override
    public void setMaxValue(final int maxValue) {
        this.maxValue = maxValue;
        final int[] values = TimerTimeFormatter.splitTimeParts(maxValue);
        // Only the hour wheel is capped at once; minute and second start at the full 0 to 59 and
        // are narrowed by the listeners below.
        hourPicker.setMaxValue(values[0]);
        minutePicker.setMaxValue(59);
        secondPicker.setMaxValue(59);
        hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // With bound parts [2, 30, 15], moving hour to 2 caps minutes at 30, and caps
                // seconds at 15 only if minute is already 30; moving hour to 1 restores 59 for
                // both.
                if (newVal==values[0]){
                    minutePicker.setMaxValue(values[1]);
                    if (minutePicker.getValue()==values[1]){
                        secondPicker.setMaxValue(values[2]);
                    }
                }else {
                    minutePicker.setMaxValue(59);
                    secondPicker.setMaxValue(59);
                }
            }
        });
        minutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Both conditions are needed: minute 30 with hour 1 leaves seconds at 59 under the
                // bound above.
                if (hourPicker.getValue()==values[0] && newVal==values[1]){
                    secondPicker.setMaxValue(values[2]);
                }else {
                    secondPicker.setMaxValue(59);
                }
            }
        });
    }

    @Override
    public void setMinValue(int minValue) {
        // The argument is ignored; every wheel always starts at 0.
        hourPicker.setMinValue(0);
        minutePicker.setMinValue(0);
        secondPicker.setMinValue(0);
    }

    @Override
    public void setOnChangeListener(OnChangeListener changeListener) {

    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
        // Type 1 hides the second wheel and zeroes it so getCurrentValue carries no leftover
        // seconds; other types only store the field.
        if (timeType==1){
            secondContainer.setVisibility(GONE);
            secondPicker.setValue(0);
        }

    }
}
