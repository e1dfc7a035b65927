/*
 * Posts TUNIEvents for a TUNIContext on the channel named by the context's hash code, the same key
 * format that TUNINativeEventManager observes. Each post is first reported to TUNIReportUtils
 * listeners. The event is then sent directly on the main thread or posted to the main looper from
 * any other thread. Calls with a null context, event or data return without doing anything.
 */
package com.calverex.android.universal.base;

import android.os.Handler;
import android.os.Looper;

import com.calverex.android.eventbus.ThingLiveBus;

public class TUNIEventBus {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Hash codes are not unique, so two contexts with equal hash codes post to one channel.
     */
    public static String contextKey(TUNIContext context) {
        return String.valueOf(context.hashCode());
    }

    private static boolean isOnMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * dispatchEvent, dispatchNamedEvent and dispatchTaskEvent do the same send and differ only in
     * which post they serve.
     */
    private static void dispatchEvent(String key, TUNIEvent event) {
        ThingLiveBus.with(key).send(event);
    }

    private static void dispatchNamedEvent(String key, TUNIEvent event){
        ThingLiveBus.with(key).send(event);
    }

    private static void dispatchTaskEvent(String key, TUNIEvent event) {
        ThingLiveBus.with(key).send(event);
    }

    public static <T> void postEvent(TUNIContext context, TUNIEvent<T> event) {
        if (context != null && event != null) {
            String key = contextKey(context);
            // The report runs on the caller's thread, before any send, even when the send is
            // deferred to the main looper.
            TUNIReportUtils.reportEvent(context, key, event);

            if (isOnMainThread()) {
                ThingLiveBus.with(key).send(event);
            } else {
                mainHandler.post(()-> dispatchEvent(key, event));
            }
        }
    }

    /**
     * Wraps data in a new TUNIEvent with the given name. Data is required, but a null name is
     * passed through as is.
     */
    public static <T> void postData(TUNIContext context, String eventName, T data) {
        if (context != null && data != null) {
            String key = contextKey(context);

            TUNIEvent event = new TUNIEvent();
            event.data = data;
            event.eventName = eventName;
            TUNIReportUtils.reportEvent(context, key, event);

            if (isOnMainThread()) {
                ThingLiveBus.with(key).send(event);
            } else {
                mainHandler.post(()-> dispatchNamedEvent(key, event));
            }
        }
    }

    /** {@link #postData} under the name the image classify plug-in calls. */
    public static <T> void sendEvent(TUNIContext context, String eventName, T data) {
        postData(context, eventName, data);
    }

    /**
     * Like postData, but also stamps the task id so that listeners can match the event to one
     * call.
     */
    public static <T> void postTaskData(TUNIContext context, String eventName, String taskId, T data) {
        if (context != null && data != null) {
            String key = contextKey(context);

            TUNIEvent event = new TUNIEvent();
            event.data = data;
            event.eventName = eventName;
            event.taskId = taskId;
            TUNIReportUtils.reportEvent(context, key, event);


            if (isOnMainThread()) {
                ThingLiveBus.with(key).send(event);
            } else {
                mainHandler.post(()-> dispatchTaskEvent(key, event));
            }
        }
    }
}
