/*
 * Mutable holder for one playback event type: a numeric id, a value string and a description, each
 * set on its own with nothing checked, so unset fields stay 0 or null.
 */
package com.tuya.smart.ipc.panel.api.playback.bean;

public class PlayBackSupportEventBean {
    private int eventId;
    private String value;
    private String desc;

    public String getDesc() {
        return desc;
    }

    public int getEventId() {
        return eventId;
    }

    public String getValue() {
        return value;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * A null value or desc prints as the text null inside the quotes, for example value='null'.
     */
    @Override
    public String toString() {
        return "PlayBackSupportEventBean{" +
                "eventId=" + eventId +
                ", value='" + value + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }
}
