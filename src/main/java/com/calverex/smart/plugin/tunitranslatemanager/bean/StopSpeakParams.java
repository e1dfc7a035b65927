/*
 * Holds one non-null context id string as a public field.
 */
package com.calverex.smart.plugin.tunitranslatemanager.bean;

import androidx.annotation.NonNull;

public class StopSpeakParams {
    @NonNull
    public String contextId;
}
