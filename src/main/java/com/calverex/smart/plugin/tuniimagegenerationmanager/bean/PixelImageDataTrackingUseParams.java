/*
 * Holds a device identifier, a Boolean use flag and a label string, each a public field marked
 * non-null.
 */
package com.calverex.smart.plugin.tuniimagegenerationmanager.bean;

import androidx.annotation.NonNull;

public class PixelImageDataTrackingUseParams {
    @NonNull
    public String device_id;
    @NonNull
    public Boolean image_generation_use;
    @NonNull
    public String image_generation_label;
}
