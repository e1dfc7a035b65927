package com.calverex.smart.home.sdk.bean.scene.schedule;

/**
 * A light schedule, addressed by its thingUuid, that can be switched on or off.
 */
public class ScheduleBean {
    private String thingUuid;
    private boolean enable;

    public String getThingUuid() {
        return thingUuid;
    }

    public void setThingUuid(String thingUuid) {
        this.thingUuid = thingUuid;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
