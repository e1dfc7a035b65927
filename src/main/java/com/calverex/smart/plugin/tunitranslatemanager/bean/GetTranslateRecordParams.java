/*
 * Holds one non-null translate id, typed here as a Long.
 */
package com.calverex.smart.plugin.tunitranslatemanager.bean;

import androidx.annotation.NonNull;

public class GetTranslateRecordParams {
    @NonNull
    public Long translateId;
}
