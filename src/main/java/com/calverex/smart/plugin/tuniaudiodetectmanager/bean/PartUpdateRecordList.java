/*
 * Wraps a required list of RecordUpdateItem entries for a partial record update.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class PartUpdateRecordList {
    @NonNull
    public List<RecordUpdateItem> updateList;
}
