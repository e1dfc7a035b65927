/*
 * Sorts the queried file ids into success and fail lists for three outcomes: the base transfer,
 * translation and summary. Each list holds string ids, the same type as
 * GetRecordTransferProcessStatusParams.fileIds.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

// 查询启动转写加工的录音进度返回字段
public class GetRecordTransferProcessStatusResponse {
    @NonNull
    public List<String> success;

    @NonNull
    public List<String> fail;

    @NonNull
    public List<String> translateSuccess;

    @NonNull
    public List<String> translateFail;

    @NonNull
    public List<String> summarySuccess;

    @NonNull
    public List<String> summaryFail;
}
