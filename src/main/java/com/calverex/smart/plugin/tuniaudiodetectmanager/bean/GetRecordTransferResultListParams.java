/*
 * Paged list query for transfer results. It matches FilesParams field for field, except that the
 * paging cursor is lastRecordTransferId as a string rather than lastFileId as a Long. All fields
 * are nullable.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.Nullable;

// 查询录音转换结果列表传参
public class GetRecordTransferResultListParams {
    @Nullable
    public String deviceId;

    @Nullable
    public String remove;

    @Nullable
    public String recordType;

    @Nullable
    public String source;

    @Nullable
    public String directoryId;

    @Nullable
    public String orderBy;

    @Nullable
    public String asc;

    @Nullable
    public String transfer;

    @Nullable
    public String lastRecordTransferId;

    @Nullable
    public Integer pageSize;
}
