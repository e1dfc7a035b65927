/*
 * Selects one recording by fileId, with an optional FileParamsExt that may be null.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 录音文件参数
 */
public class FileParams {
    @NonNull
    public Long fileId;

    @Nullable
    public FileParamsExt ext;
}
