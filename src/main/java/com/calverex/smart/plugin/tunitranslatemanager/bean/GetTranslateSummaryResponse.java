/*
 * Carries a single non-null summary text string.
 */
package com.calverex.smart.plugin.tunitranslatemanager.bean;

import androidx.annotation.NonNull;

public class GetTranslateSummaryResponse {
    @NonNull
    public String text;
}
