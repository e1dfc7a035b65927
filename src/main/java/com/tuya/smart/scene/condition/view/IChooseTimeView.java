/*
 * View contract for choosing a time range from a list of options. Both setters take the full start
 * and end pair, and getCurrentIndex reads back the chosen position.
 */
package com.tuya.smart.scene.condition.view;

import java.util.List;

public interface IChooseTimeView {
    void showTimeRange(long startTime, long endTime);

    void showTitle(String title);

    void showOptions(String optionValues, List<String> options);

    int getCurrentIndex();

    void setStartTime(long startTime, long endTime);

    void setEndTime(long startTime, long endTime);
}
