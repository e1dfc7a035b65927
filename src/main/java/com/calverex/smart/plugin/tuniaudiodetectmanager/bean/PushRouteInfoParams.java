/*
 * Holds the same four String fields as PushRouteInfo, each marked non-null only as a static hint.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

public class PushRouteInfoParams {
    @NonNull
    public String recordId;
    @NonNull
    public String pushType;
    @NonNull
    public String tab;
    @NonNull
    public String extraInfo;
}
