/*
 * Holds record id and file id Strings, both nullable, mirrored by SendToNoteResult.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.Nullable;

public class SendToNoteRequest {
    @Nullable
    public String recordId;
    @Nullable
    public String fileId;
}
