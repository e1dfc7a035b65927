/*
 * Plain request holder for an image upload; the file path, task ID and device ID are annotated
 * non-null, while contentType and businessType may be null.
 */
package com.calverex.smart.plugin.tuniipccameramanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UploadAIFeatureImageParams {
    /**
     * 图片文件路径
     */
    @NonNull
    public String filePath;
    /**
     * 任务ID
     */
    @NonNull
    public String taskId;
    /**
     * 内容类型，标识文件类型
     */
    @Nullable
    public String contentType;
    /**
     * 业务类型，标识业务
     */
    @Nullable
    public String businessType;
    /**
     * 设备ID
     */
    @NonNull
    public String deviceId;

}
