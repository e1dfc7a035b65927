/*
 * Pairs a record id String with a Long file id.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

public class UpdateAudioParams {
    @NonNull
    public String recordId;
    @NonNull
    public Long fileId;
}
