/*
 * Holds a single device identifier string as a public non-null field.
 */
package com.calverex.smart.plugin.tuniimagegenerationmanager.bean;

import androidx.annotation.NonNull;

public class PixelImageDataTrackingInitParams {
    @NonNull
    public String device_id;
}
