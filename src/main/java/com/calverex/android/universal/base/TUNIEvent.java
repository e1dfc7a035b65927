package com.calverex.android.universal.base;

/**
 * An event that a plug-in API sends to the container that called it (see {@link TUNIEventBus}):
 * its name, its data, and the task it belongs to when it reports on one.
 */
public class TUNIEvent<T> {
    public String eventName;
    public T data;
    public String taskId;
}
