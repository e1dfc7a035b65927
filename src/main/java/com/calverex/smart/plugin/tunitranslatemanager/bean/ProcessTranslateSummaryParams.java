/*
 * Holds a non-null Long translate id plus non-null language and template strings.
 */
package com.calverex.smart.plugin.tunitranslatemanager.bean;

import androidx.annotation.NonNull;

public class ProcessTranslateSummaryParams {
    @NonNull
    public Long translateId;
    @NonNull
    public String language;
    @NonNull
    public String template;
}
