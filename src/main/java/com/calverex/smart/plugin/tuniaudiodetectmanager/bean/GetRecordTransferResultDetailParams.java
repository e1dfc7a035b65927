/*
 * Detail query by a nullable recordId; amplitudeMaxCount is passed as a string, unlike the Integer
 * in FileParamsExt.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.Nullable;

// 查询录音转换结果明细传参
public class GetRecordTransferResultDetailParams {
    @Nullable
    public String recordId;

    @Nullable
    public String amplitudeMaxCount;
}
