/*
 * Holds the id that insertRecord returns for the stored record.
 */
package com.calverex.smart.plugin.tuniaistreammanager.bean;

import androidx.annotation.NonNull;

public class InsertRecordResponse {

    @NonNull
    public Long id;

}
