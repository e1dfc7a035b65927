/*
 * Groups time-range beans under an hour label and a timestamp. Callers build a group with an
 * initial list, possibly null, and append to it through putTimeRange.
 */
package com.calverex.smart.ipc.panel.api.cloud.bean;

import androidx.annotation.NonNull;

import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;

import java.util.ArrayList;
import java.util.List;

public class CloudTimeRangeGroupBean {
    private String hour;

    private long time;

    /**
     * The list is stored as given, not copied, so appends also change the caller's list.
     */
    List<TimeRangeBean> timeRangeBeans;

    public CloudTimeRangeGroupBean(String hour, long time, List<TimeRangeBean> timeRangeBeans) {
        this.hour = hour;
        this.time = time;
        this.timeRangeBeans = timeRangeBeans;
    }

    public String getHour() {
        return hour;
    }

    public List<TimeRangeBean> getTimeRangeBeans() {
        return timeRangeBeans;
    }

    /**
     * A null list is replaced by an empty ArrayList on the first append, so a group built with
     * null still collects beans.
     */
    public void putTimeRange(@NonNull TimeRangeBean bean) {
        if (timeRangeBeans == null) {
            timeRangeBeans = new ArrayList<>();
        }

        timeRangeBeans.add(bean);
    }

    @Override
    public String toString() {
        return "CloudTimeRangeGroupBean{" +
                "hour='" + hour + '\'' +
                ", time=" + time +
                ", timeRangeBeans=" + timeRangeBeans +
                '}';
    }
}
