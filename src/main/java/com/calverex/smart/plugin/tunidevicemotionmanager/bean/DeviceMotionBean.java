/*
 * Parameter holder for a motion request; interval defaults to "normal" and is marked non-null.
 */
package com.calverex.smart.plugin.tunidevicemotionmanager.bean;

import androidx.annotation.NonNull;

public class DeviceMotionBean {
    @NonNull
    public String interval = "normal";
}
