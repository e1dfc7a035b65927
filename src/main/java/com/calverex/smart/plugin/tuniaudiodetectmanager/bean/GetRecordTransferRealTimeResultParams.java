/*
 * Three nullable string identifiers for a real-time transcription query; any of them may be left
 * null.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.Nullable;

// 录音实时转写数据传参
public class GetRecordTransferRealTimeResultParams {
    @Nullable
    public String recordId;

    @Nullable
    public String asrId;

    @Nullable
    public String fileId;
}
