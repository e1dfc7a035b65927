/*
 * Query result: the matching RecordBody list and a total count.
 */
package com.calverex.smart.plugin.tuniaistreammanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class RecordListResponse {

    @NonNull
    public List<RecordBody> records;

    @NonNull
    public Long total;

}
