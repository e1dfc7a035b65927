package com.calverex.smart.android.device.event;

/** Listens on the event bus for the app coming to the foreground or going to the background. */
public interface ForeGroundStatusEvent {
    void onEvent(ForeGroundStatusModel model);
}
