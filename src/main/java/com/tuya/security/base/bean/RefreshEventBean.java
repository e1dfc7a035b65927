/*
 * Mutable holder for a refresh event: the constructor sets only the event string, so index starts
 * at 0 and message at null until the setters fill them.
 */
package com.tuya.security.base.bean;

public class RefreshEventBean {

    private String event;
    private int index;
    private String message;

    public RefreshEventBean(String event) {
        super();
        this.event = event;
    }

    public String getEvent() {
        return event;
    }

    public int getIndex() {
        return index;
    }

    public String getMessage() {
        return message;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
