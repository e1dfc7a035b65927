/*
 * Holds one real-time result row: request and record ids, a channel, text and asr strings, a Long
 * asr id, begin and end times, and the Long translate id it belongs to.
 */
package com.calverex.smart.plugin.tunitranslatemanager.bean;

import androidx.annotation.NonNull;

public class TranslateRealTimeResult {
    @NonNull
    public String requestId;
    @NonNull
    public String recordId;
    @NonNull
    public Integer channel;
    @NonNull
    public String text;
    @NonNull
    public String asr;
    @NonNull
    public Long asrId;
    @NonNull
    public Long beginTime;
    @NonNull
    public Long endTime;
    @NonNull
    public Long translateId;
}
