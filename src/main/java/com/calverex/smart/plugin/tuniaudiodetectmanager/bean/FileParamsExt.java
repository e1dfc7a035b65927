/*
 * Holds the one required extension value, amplitudeMaxCount, as an Integer.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

// 录音文件参数的扩展基础
public class FileParamsExt {
    @NonNull
    public Integer amplitudeMaxCount;
}
