/*
 * Splits translate ids into two non-null string lists, one named success and one named fail.
 */
package com.calverex.smart.plugin.tunitranslatemanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class GetTranslateSummaryProcessStatusResponse {
    @NonNull
    public List<String> success;
    @NonNull
    public List<String> fail;
}
