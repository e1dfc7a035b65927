/*
 * Plain response holder for an image upload, with five public string fields that are all annotated
 * non-null.
 */
package com.calverex.smart.plugin.tuniipccameramanager.bean;

import androidx.annotation.NonNull;

public class UploadAIFeatureImageResponse {
    /**
     * 请求编号
     */
    @NonNull
    public String requestNo;
    /**
     * 云存储桶
     */
    @NonNull
    public String bucket;
    /**
     * 图片文件路径
     */
    @NonNull
    public String filePath;
    /**
     * 图片url
     */
    @NonNull
    public String url;
    /**
     * 密钥
     */
    @NonNull
    public String secretKey;

}
