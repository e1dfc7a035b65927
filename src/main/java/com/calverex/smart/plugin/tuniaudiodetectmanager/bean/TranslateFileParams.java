/*
 * Eight nullable fields, all Strings except the Integer pageSize. Its transfer and directory ids
 * are Strings, though RecordTransferResult holds recordTransferId and directoryId as Longs.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.Nullable;

public class TranslateFileParams {
    @Nullable
    public String deviceId;
    @Nullable
    public String asc;
    @Nullable
    public String orderBy;
    @Nullable
    public String lastRecordTransferId;
    @Nullable
    public Integer pageSize;
    @Nullable
    public String recordType;
    @Nullable
    public String directoryId;
    @Nullable
    public String source;
}
