/*
 * Selects a recognition result by its numeric recordTransferId, with a required Integer from code.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

// 录音转换转写结果详情传参
public class GetRecordTransferRecognizeResultParams {
    @NonNull
    public Integer from;

    @NonNull
    public Long recordTransferId;
}
