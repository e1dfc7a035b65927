/*
 * Holds the summary as one required text string.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

// 录音转换结果摘要返回字段
public class GetRecordTransferSummaryResultResponse {
    @NonNull
    public String text;
}
