/*
 * Holds one stored translate record. visit and remove are primitive booleans, so they default to
 * false and can never be null, despite the annotation. Timing values, the id and the summary
 * status are boxed and non-null, while recording, file path, language and agent fields may be
 * null.
 */
package com.calverex.smart.plugin.tunitranslatemanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TranslateRecord {
    @NonNull
    public Long translateId;
    @NonNull
    public String name;
    @NonNull
    public Long beginAt;
    @NonNull
    public Long endAt;
    @NonNull
    public Long duration;
    @NonNull
    public boolean visit;
    @Nullable
    public String recordId;
    @Nullable
    public String wavFilePath;
    @Nullable
    public String originalLanguage;
    @Nullable
    public String targetLanguage;
    @NonNull
    public boolean remove;
    @Nullable
    public String agentId;
    @NonNull
    public String deviceId;
    @NonNull
    public Integer summaryStatus;
}
