/*
 * Reacts to the picker that sets the part after the colon of the start time. It builds firstTime
 * from pickerHour and the new value, shows both parts and recomputes valueStart. It refreshes the
 * summary first and notifies the owner's listener last.
 */
package com.calverex.smart.widget.timepicker;

import android.text.TextUtils;
import android.widget.TextView;

import com.calverex.smart.widget.ThingPicker;
import com.calverex.smart.widget.utils.TimeTransferUtils;

class TYSETimerPicker$6 implements ThingPicker.OnValueChangeListener {
    TextView hourView;
    TextView minuteView;
    String[] labels;

    ThingPicker pickerSecond;
    ThingPicker pickerHour;
    ThingPicker pickerMinute;
    TextView summaryView;
    TYSETimerPicker owner;

    @Override
    public void onValueChange(ThingPicker picker, int oldVal, int newVal) {
        // The value of pickerHour comes first and newVal second, each padded to two digits: 14 and
        // 3 give "14:03".
        String pickerFirstTime = (this.pickerHour.getValue() < 10 ? "0" + this.pickerHour.getValue() : this.pickerHour.getValue()) + ":" + (newVal < 10 ? "0" + newVal : newVal);
        this.owner.firstTime = pickerFirstTime;
        if (this.owner.compactFormat) {
            // Compact format shows the part before the colon unpadded, so 9 appears as "9";
            // minuteView is padded in both formats.
            this.hourView.setText(this.pickerHour.getValue() + "");
        } else {
            this.hourView.setText(this.pickerHour.getValue() < 10 ? "0" + this.pickerHour.getValue() : this.pickerHour.getValue() + "");
        }

        this.minuteView.setText(newVal < 10 ? "0" + newVal : newVal + "");
        if (this.owner.compactFormat) {
            this.owner.valueStart = TimeTransferUtils.convertTime(!TextUtils.equals(this.owner.firstItem, this.labels[0]) ? 1 : 0, this.owner.firstTime);
        } else {
            // Outside compact format valueStart is the padded string itself; in compact format it
            // comes from convertTime with the label flag.
            this.owner.valueStart = pickerFirstTime;
        }

        this.summaryView.setText(TimeTransferUtils.getTimeDescription(this.owner.getContext(), this.owner.compactFormat, this.pickerMinute.getValue(), this.pickerSecond.getValue(), pickerFirstTime, this.owner.secondTime));
        if (this.owner.listener != null) {
            this.owner.listener.onChange(this.owner.valueStart, this.owner.valueEnd);
        }

    }
}
