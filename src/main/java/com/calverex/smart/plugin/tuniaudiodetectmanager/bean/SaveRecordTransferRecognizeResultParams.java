/*
 * Holds a Long transfer id and one text String, the same fields as
 * SaveRecordTransferSummaryResultParams.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

public class SaveRecordTransferRecognizeResultParams {
    @NonNull
    public Long recordTransferId;
    @NonNull
    public String text;
}
