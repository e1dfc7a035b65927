package com.calverex.smart.cloudstorage;

import androidx.annotation.Keep;

/**
 * Keep stops the shrinker from renaming or removing this class; the native library binds
 * generateSignedUrl by its exact class and method name, so renaming either breaks the link.
 */
@Keep
public class ThingCloudStorageSignatureTools {

    static{
        // 加载共享库
        System.loadLibrary("ThingCloudStorageSignatureTools");
    }

    /**
     *
     * @param objectName 上传文件名称
     * @param stsAccessID ak
     * @param stsAccessKey sk
     * @param STSSesstionToken sts临时密钥
     * @param region 区域
     * @param bucketName 存储桶名称
     * @param STSExpiration 过期时间
     * @param method 请求方法（GET、POST等）
     * @param contentType 媒体类型
     */
    public native static String generateSignedUrl(String objectName,String stsAccessID, String stsAccessKey,String STSSesstionToken,String region,String bucketName,String STSExpiration,String method,String contentType);

}
