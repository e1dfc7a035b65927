/*
 * Holds state, duration and record type as boxed values that stay null until set, plus four
 * primitive flags; RecordTaskResult wraps it.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

public class RecordTask {
    @NonNull
    public Integer state;
    @NonNull
    public Long userRecordDuration;
    @NonNull
    public Integer recordType;
    @NonNull
    public boolean isStarting;
    @NonNull
    public boolean isPausing;
    @NonNull
    public boolean isResuming;
    @NonNull
    public boolean isStoping;
}
