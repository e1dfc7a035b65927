/*
 * Reports the outcome of one enhancement: a success flag, the output image path and a failure
 * reason.
 */
package com.calverex.smart.plugin.tuniimageenhancemanager.bean;

import androidx.annotation.NonNull;

public class EnhanceResult {
    @NonNull
    public Boolean enhanceSuccess;  // 是否增强成功
    @NonNull
    public String outputImagePath;  //  增强后图片本地路径
    @NonNull
    public String enhanceFaileReason; // 增强失败原因
}
