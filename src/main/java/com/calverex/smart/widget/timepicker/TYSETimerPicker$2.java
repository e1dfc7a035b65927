/*
 * Reacts to a change of the label picker tied to the end time. It records the chosen label as the
 * owner's secondItem and recomputes valueEnd in compact format. It then notifies the owner's
 * listener before refreshing the summary text.
 */
package com.calverex.smart.widget.timepicker;

import android.text.TextUtils;
import android.widget.TextView;

import com.calverex.smart.widget.ThingPicker;
import com.calverex.smart.widget.utils.TimeTransferUtils;

class TYSETimerPicker$2 implements ThingPicker.OnValueChangeListener {
    TextView summaryView;
    TextView valueView;
    ThingPicker pickerB;
    ThingPicker pickerA;
    String[] labels;

    TYSETimerPicker owner;

    @Override
    public void onValueChange(ThingPicker picker, int oldVal, int newVal) {
        // An index past the end leaves secondItem unchanged, though in compact format valueEnd is
        // still recomputed from the earlier item.
        if (newVal < this.labels.length) {
            this.valueView.setText(this.labels[newVal]);
            this.owner.secondItem = this.labels[newVal];
        }

        if (this.owner.compactFormat) {
            // The flag is 1 whenever the chosen label differs from the first label, else 0;
            // outside compact format valueEnd is not touched here.
            this.owner.valueEnd = TimeTransferUtils.convertTime(
                    !TextUtils.equals(this.owner.secondItem, this.labels[0]) ? 1 : 0,
                    this.owner.secondTime);
        }

        if (this.owner.listener != null) {
            this.owner.listener.onChange(this.owner.valueStart, this.owner.valueEnd);
        }

        this.summaryView.setText(TimeTransferUtils.getTimeDescription(
                this.owner.getContext(),
                this.owner.compactFormat,
                this.pickerA.getValue(),
                this.pickerB.getValue(),
                this.owner.firstTime,
                this.owner.secondTime));
    }
}
