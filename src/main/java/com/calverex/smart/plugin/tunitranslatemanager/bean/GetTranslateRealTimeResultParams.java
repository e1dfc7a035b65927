/*
 * Holds one non-null translate id, typed here as a String.
 */
package com.calverex.smart.plugin.tunitranslatemanager.bean;

import androidx.annotation.NonNull;

public class GetTranslateRealTimeResultParams {
    @NonNull
    public String translateId;
}
