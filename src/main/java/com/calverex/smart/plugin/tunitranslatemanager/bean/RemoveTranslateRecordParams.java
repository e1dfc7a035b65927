/*
 * Holds one non-null Long translate id for a record removal.
 */
package com.calverex.smart.plugin.tunitranslatemanager.bean;

import androidx.annotation.NonNull;

public class RemoveTranslateRecordParams {
    @NonNull
    public Long translateId;
}
