/*
 * Carries only the required deviceId, the same shape as PauseRecordRequest.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

// 暂停录音转写转写加工参数
public class PauseRecordTransferParams {
    @NonNull
    public String deviceId;
}
