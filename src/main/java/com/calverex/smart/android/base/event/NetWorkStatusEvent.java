package com.calverex.smart.android.base.event;

/** Listens on the event bus for the network becoming available or unavailable. */
public interface NetWorkStatusEvent {
    void onEvent(NetWorkStatusEventModel model);

    /** Reads the network state again, between events (the network tip card's refresh). */
    default void refreshNetworkState() {
    }
}
