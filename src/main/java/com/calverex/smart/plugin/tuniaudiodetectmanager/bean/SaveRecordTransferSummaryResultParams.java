/*
 * Holds a Long transfer id and one text String, the same fields as
 * SaveRecordTransferRecognizeResultParams.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

public class SaveRecordTransferSummaryResultParams {
    @NonNull
    public Long recordTransferId;
    @NonNull
    public String text;
}
