/*
 * Names a device and the list of image paths to delete for it.
 */
package com.calverex.smart.plugin.tuniipccameramanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class DeleteImageParams {
    @NonNull
    public String deviceId;

    @NonNull
    public List<String> imagePath;
}
