package com.calverex.smart.sharedevice.message;

/**
 * Posted on the app's event bus when a share ended: resType 1 is a device's user (id: the share's
 * user), 2 a Matter fabric (id: its fabric index). The Matter page reads them as type and index.
 */
public class SharedRemoveEvent {
    public final int resType;
    public final long id;
    public final int type;
    public final long index;

    public SharedRemoveEvent(int resType, long id) {
        this.resType = resType;
        this.id = id;
        this.type = resType;
        this.index = id;
    }
}
