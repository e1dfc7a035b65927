/*
 * Carries a non-null context id and integer code, with an optional message that may be null.
 */
package com.calverex.smart.plugin.tunitranslatemanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TranslateErrorEvent {
    @NonNull
    public String contextId;
    @Nullable
    public String message;
    @NonNull
    public Integer code;
}
