package com.tuya.smart.camera.blackpanel.bean;

/** A scheduled cruise's range, the "cruise_time" data point: its start and end as HH:mm. */
public class CameraCruiseTimeBean {
    private String timeStart;
    private String timeEnd;

    public String getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }
}
