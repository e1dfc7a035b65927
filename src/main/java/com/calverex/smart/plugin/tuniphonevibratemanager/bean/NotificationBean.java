package com.calverex.smart.plugin.tuniphonevibratemanager.bean;

import androidx.annotation.NonNull;

/**
 * Mobile phone vibration data structure via notification type
 */

public class NotificationBean {
    /**
     * Type of vibration used
     */
    @NonNull
    public String type;
}
