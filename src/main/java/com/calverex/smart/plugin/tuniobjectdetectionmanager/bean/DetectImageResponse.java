/*
 * Response bean that carries the path of the processed image.
 */
package com.calverex.smart.plugin.tuniobjectdetectionmanager.bean;

import androidx.annotation.NonNull;

public class DetectImageResponse {
    @NonNull
    public String path;
}
