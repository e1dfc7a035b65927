package com.calverex.stencil.event.type;

/** Posted on the app's event bus when a device's alarm timers change; carries their data. */
public class AlarmTimerEventModel {
    private final Object data;

    public AlarmTimerEventModel(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
