/*
 * Event carrying a single model download progress value.
 */
package com.calverex.smart.plugin.tuniimageclassifymanager.bean;

import androidx.annotation.NonNull;

public class OralModelDownProgressEvent {
    // 模型下载进度
    @NonNull
    public Integer progress;
}
