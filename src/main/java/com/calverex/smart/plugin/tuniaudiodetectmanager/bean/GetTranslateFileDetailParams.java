/*
 * Translation detail query by a numeric fileId, with an optional amplitudeMaxCount given as a
 * string.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GetTranslateFileDetailParams {
    @NonNull
    public Long fileId;

    @Nullable
    public String amplitudeMaxCount;
}
