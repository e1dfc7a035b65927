/*
 * Holds the non-null count that registerRecordAmplitudes takes.
 */
package com.calverex.smart.plugin.tuniaistreammanager.bean;

import androidx.annotation.NonNull;

public class RecordAmplitudesParams {

    @NonNull
    public Integer count;

}
