/*
 * Reacts to the picker that sets the part before the colon of the end time. It builds secondTime
 * from the new value and pickerHour, shows both parts and recomputes valueEnd. It refreshes the
 * summary first and notifies the owner's listener last.
 */
package com.calverex.smart.widget.timepicker;

import android.text.TextUtils;
import android.widget.TextView;

import com.calverex.smart.widget.ThingPicker;
import com.calverex.smart.widget.utils.TimeTransferUtils;

class TYSETimerPicker$8 implements ThingPicker.OnValueChangeListener {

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
        // newVal comes first and the value of pickerHour second, each padded to two digits: 8 and
        // 15 give "08:15".
        String pickerSecondTime = (newVal < 10 ? "0" + newVal : newVal) + ":" + (this.pickerHour.getValue() < 10 ? "0" + this.pickerHour.getValue() : this.pickerHour.getValue());
        this.owner.secondTime = pickerSecondTime;
        if (this.owner.compactFormat) {
            // Compact format shows newVal unpadded, 8 as "8"; minuteView is padded in both
            // formats.
            this.hourView.setText(newVal + "");
        } else {
            this.hourView.setText(newVal < 10 ? "0" + newVal : newVal + "");
        }

        this.minuteView.setText(this.pickerHour.getValue() < 10 ? "0" + this.pickerHour.getValue() : this.pickerHour.getValue() + "");
        if (this.owner.compactFormat) {
            this.owner.valueEnd = TimeTransferUtils.convertTime(!TextUtils.equals(this.owner.secondItem, this.labels[0]) ? 1 : 0, this.owner.secondTime);
        } else {
            // Outside compact format valueEnd is the padded string itself; in compact format it
            // comes from convertTime with the label flag.
            this.owner.valueEnd = pickerSecondTime;
        }

        this.summaryView.setText(TimeTransferUtils.getTimeDescription(this.owner.getContext(), this.owner.compactFormat, this.pickerMinute.getValue(), this.pickerSecond.getValue(), this.owner.firstTime, pickerSecondTime));
        if (this.owner.listener != null) {
            this.owner.listener.onChange(this.owner.valueStart, this.owner.valueEnd);
        }

    }
}
