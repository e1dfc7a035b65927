/*
 * Holds a non-null context id and a non-null integer channel number.
 */
package com.calverex.smart.plugin.tunitranslatemanager.bean;

import androidx.annotation.NonNull;

public class StartSpeakParams {

    @NonNull
    public String contextId;
    @NonNull
    public Integer channel;
}
