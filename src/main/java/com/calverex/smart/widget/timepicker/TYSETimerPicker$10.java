/*
 * Reacts to the picker that sets the part after the colon of the end time. It builds secondTime
 * from pickerHour and the new value, shows both parts and recomputes valueEnd. It refreshes the
 * summary first and notifies the owner's listener last.
 */
package com.calverex.smart.widget.timepicker;

import android.text.TextUtils;
import android.widget.TextView;

import com.calverex.smart.widget.ThingPicker;
import com.calverex.smart.widget.utils.TimeTransferUtils;

class TYSETimerPicker$10 implements ThingPicker.OnValueChangeListener {
    TextView hourView;
    TextView minuteView;
    String[] labels;
    ThingPicker pickerHour;
    ThingPicker pickerSecond;
    ThingPicker pickerMinute;

    TextView summaryView;
    TYSETimerPicker owner;

    @Override
    public void onValueChange(ThingPicker picker, int oldVal, int newVal) {
        // Both parts are zero-padded to two digits: pickerHour at 7 with newVal 5 gives "07:05",
        // and 12 with 30 gives "12:30".
        String pickerSecondTime = (this.pickerHour.getValue() < 10 ? "0" + this.pickerHour.getValue() : this.pickerHour.getValue()) + ":" + (newVal < 10 ? "0" + newVal : Integer.valueOf(newVal));

        this.owner.secondTime = pickerSecondTime;
        if (this.owner.compactFormat) {
            // Compact format shows the part before the colon unpadded, so 7 appears as "7" rather
            // than "07"; minuteView is padded either way.
            this.hourView.setText(this.pickerHour.getValue() + "");
        } else {
            this.hourView.setText(this.pickerHour.getValue() < 10 ? "0" + this.pickerHour.getValue() : this.pickerHour.getValue() + "");
        }

        this.minuteView.setText(newVal < 10 ? "0" + newVal : newVal + "");
        if (this.owner.compactFormat) {
            // In compact format valueEnd comes from convertTime with the label flag and
            // secondTime; otherwise valueEnd is the padded string itself.
            this.owner.valueEnd = TimeTransferUtils.convertTime(
                    !TextUtils.equals(this.owner.secondItem, this.labels[0]) ? 1 : 0,
                    this.owner.secondTime);
        } else {
            this.owner.valueEnd = pickerSecondTime;
        }

        this.summaryView.setText(TimeTransferUtils.getTimeDescription(
                this.owner.getContext(),
                this.owner.compactFormat,
                this.pickerMinute.getValue(),
                this.pickerSecond.getValue(),
                this.owner.firstTime,
                pickerSecondTime));
        if (this.owner.listener != null) {
            this.owner.listener.onChange(this.owner.valueStart, this.owner.valueEnd);
        }

    }
}
