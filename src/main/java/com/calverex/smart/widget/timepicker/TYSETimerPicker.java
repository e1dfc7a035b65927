/*
 * Holds the shared picker state that this package's listeners and formatters read and write
 * through their owner field. That state is the start and end time strings, the chosen labels, the
 * derived start and end values and the compact flag, plus the listener they notify on each change.
 */
package com.calverex.smart.widget.timepicker;

import android.widget.LinearLayout;
import com.tuya.smart.uispecs.component.timepicker.OnTimePickerChangeListener;

public class TYSETimerPicker extends LinearLayout {
    OnTimePickerChangeListener listener;
    private String thingThemeID;
    String firstTime;
    String secondTime;
    String firstItem;
    String secondItem;
    String valueStart;
    String valueEnd;
    boolean compactFormat;

    public String getThingThemeID() {
        return this.thingThemeID;
    }

    public void setOnTimePickerChangeListener(OnTimePickerChangeListener listener) {
        this.listener = listener;
    }

    public void setThingThemeID(String thingThemeID) {
        this.thingThemeID = thingThemeID;
    }

    protected TYSETimerPicker() {
        super(null);
    }
}
