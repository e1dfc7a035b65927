/*
 * Mutable holder of public fields: a Long transfer id, an Integer task type, language, template,
 * summary-language and translation-language strings, and a primitive speaker flag.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

public class ProcessRecordTransferResultParams {
    @NonNull
    public Long recordTransferId;
    @NonNull
    public Integer taskType;
    @NonNull
    public String language;
    @NonNull
    public String template;
    @NonNull
    public boolean enableSpeaker;
    @NonNull
    public String summaryLang;
    @NonNull
    public String transLang;
}
