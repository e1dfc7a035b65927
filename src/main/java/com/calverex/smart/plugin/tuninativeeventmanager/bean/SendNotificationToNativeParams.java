/*
 * Carries the eventId and notification name sent to sendNotificationToNative.
 */
package com.calverex.smart.plugin.tuninativeeventmanager.bean;

import androidx.annotation.NonNull;

public class SendNotificationToNativeParams {
    @NonNull
    public String eventId;
    @NonNull
    public String name;
}
