package com.calverex.smart.sharedevice.message;

/** Posted on the app's event bus when a share's time changed (shareMode 0: for good). */
public class SharedUpdateEvent {
    public final long id;
    public final int shareMode;
    public final long endTime;

    public SharedUpdateEvent(long id, int shareMode, long endTime) {
        this.id = id;
        this.shareMode = shareMode;
        this.endTime = endTime;
    }
}
