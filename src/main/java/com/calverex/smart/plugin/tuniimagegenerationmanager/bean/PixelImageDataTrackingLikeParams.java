/*
 * Holds a device identifier, a Boolean like flag and a label string, all public fields marked
 * non-null.
 */
package com.calverex.smart.plugin.tuniimagegenerationmanager.bean;

import androidx.annotation.NonNull;

public class PixelImageDataTrackingLikeParams {
    @NonNull
    public String device_id;
    @NonNull
    public Boolean image_generation_like;
    @NonNull
    public String image_generation_label;
}
