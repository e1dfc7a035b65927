/*
 * View contract for a timer condition shown in 12- or 24-hour mode via the nested enum. It reads
 * back the selected value and format index, and formats time strings.
 */
package com.tuya.smart.scene.condition.view;

public interface IConditionTimerView {
    void showTimeMode(TimeFormat timeFormat, boolean isRepeat, String time);

    int getSelectedValue();

    int getTimeFormatIndex();

    String formatTime(String time);

    enum TimeFormat {
        MODE_12, MODE_24
    }
}
