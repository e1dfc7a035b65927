/*
 * Progress query for several recordings: their string file ids, an integer task type and the
 * device id.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

// 查询启动转写加工的录音进度传参
public class GetRecordTransferProcessStatusParams {
    @NonNull
    public List<String> fileIds;

    @NonNull
    public Integer taskType;

    @NonNull
    public String deviceId;
}
