/*
 * Holds the recognition result as one required text string.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

// 录音转换转写结果详情返回字段
public class GetRecordTransferRecognizeResultResponse {
    @NonNull
    public String text;
}
