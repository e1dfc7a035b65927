/*
 * Record filter for queryRecordList and deleteRecordList: each field is an optional list of
 * accepted values for one RecordBody field, plus a sortType, an offset and a limit.
 */
package com.calverex.smart.plugin.tuniaistreammanager.bean;

import androidx.annotation.Nullable;

import java.util.List;

public class RecordListParams {

    @Nullable
    public List<Long> id;

    @Nullable
    public List<String> type;

    @Nullable
    public List<String> index;

    @Nullable
    public List<String> index1;

    @Nullable
    public List<String> index2;

    @Nullable
    public List<String> devId;

    @Nullable
    public List<Long> homeId;

    @Nullable
    public List<String> solutionCode;

    @Nullable
    public List<Integer> bizCode;

    @Nullable
    public Integer sortType;

    @Nullable
    public Long offset;

    @Nullable
    public Long limit;

}
