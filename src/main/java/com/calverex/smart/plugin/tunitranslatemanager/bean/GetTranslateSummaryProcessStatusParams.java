/*
 * Holds a non-null list of string translate ids together with one non-null device id.
 */
package com.calverex.smart.plugin.tunitranslatemanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class GetTranslateSummaryProcessStatusParams {
    @NonNull
    public List<String> translateIds;
    @NonNull
    public String deviceId;
}
