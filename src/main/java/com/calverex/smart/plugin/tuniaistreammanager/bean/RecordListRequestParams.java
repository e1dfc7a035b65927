/*
 * The same optional list filters, offset and limit as RecordListParams, but with no sortType
 * field. Each list holds accepted values for the matching RecordBody field, such as ids or
 * homeIds.
 */
package com.calverex.smart.plugin.tuniaistreammanager.bean;

import androidx.annotation.Nullable;

import java.util.List;

public class RecordListRequestParams {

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
    public Long offset;

    @Nullable
    public Long limit;

}
