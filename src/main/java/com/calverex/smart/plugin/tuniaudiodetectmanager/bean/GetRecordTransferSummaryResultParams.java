/*
 * Same shape as GetRecordTransferRecognizeResultParams: an Integer from code plus a numeric
 * recordTransferId, here for the summary.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

// 录音转换结果摘要传参
public class GetRecordTransferSummaryResultParams {
    @NonNull
    public Integer from;

    @NonNull
    public Long recordTransferId;
}
