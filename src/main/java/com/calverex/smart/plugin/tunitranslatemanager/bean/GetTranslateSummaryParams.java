/*
 * Holds one non-null Long translate id for a summary lookup.
 */
package com.calverex.smart.plugin.tunitranslatemanager.bean;

import androidx.annotation.NonNull;

public class GetTranslateSummaryParams {
    @NonNull
    public Long translateId;
}
