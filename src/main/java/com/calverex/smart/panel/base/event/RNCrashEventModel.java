package com.calverex.smart.panel.base.event;

/** A JS error of the panel whose container has the given required id. */
public class RNCrashEventModel {
    public String requiredId;
    public String message;

    public RNCrashEventModel(String requiredId, String message) {
        this.requiredId = requiredId;
        this.message = message;
    }
}
