/*
 * Holds a non-null Long translate id plus optional update fields. visit, remove and summaryStatus
 * are all Strings here, so ClassSwitchUtil will not copy them into TranslateRecord's boolean or
 * Integer fields.
 */
package com.calverex.smart.plugin.tunitranslatemanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UpdateTranslateRecordParams {
    @NonNull
    public Long translateId;
    @Nullable
    public String name;
    @Nullable
    public String visit;
    @Nullable
    public String remove;
    @Nullable
    public String summaryStatus;
}
