/*
 * Response bean that carries the path of the processed video.
 */
package com.calverex.smart.plugin.tuniobjectdetectionmanager.bean;

import androidx.annotation.NonNull;

public class DetectVideoResponse {
    @NonNull
    public String path;
}
