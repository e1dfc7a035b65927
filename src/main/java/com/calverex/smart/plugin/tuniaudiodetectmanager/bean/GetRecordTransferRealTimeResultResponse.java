/*
 * Wraps a nullable list of RecordTransferRealTimeItem entries, so readers must handle null as well
 * as an empty list.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.Nullable;

import java.util.List;

// 录音实时转写数据返回字段
public class GetRecordTransferRealTimeResultResponse {
    @Nullable
    public List<RecordTransferRealTimeItem> list;
}
