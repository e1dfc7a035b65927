/*
 * Receives the start and end time strings whenever the picker changes.
 */
package com.tuya.smart.uispecs.component.timepicker;

public interface OnTimePickerChangeListener {
    void onChange(String startTime, String endTime);
}
