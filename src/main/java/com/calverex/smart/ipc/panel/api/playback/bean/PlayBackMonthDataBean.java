package com.calverex.smart.ipc.panel.api.playback.bean;

import java.util.List;
import java.util.Map;

/**
 * A month's playback calendar: the days with records of each month asked so far (keyed by year
 * and two-digit month), and the asked month's days as dates.
 */
public class PlayBackMonthDataBean {

    private final Map<String, List<String>> monthDayMap;
    private final List<PlayBackDateBean> dayList;

    public PlayBackMonthDataBean(Map<String, List<String>> monthDayMap, List<PlayBackDateBean> dayList) {
        this.monthDayMap = monthDayMap;
        this.dayList = dayList;
    }

    public Map<String, List<String>> getMonthDayMap() {
        return monthDayMap;
    }

    public List<PlayBackDateBean> getDayList() {
        return dayList;
    }
}
