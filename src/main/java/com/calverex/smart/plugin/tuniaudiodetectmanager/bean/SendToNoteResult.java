/*
 * Holds the same two nullable String ids as SendToNoteRequest.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.Nullable;

public class SendToNoteResult {
    @Nullable
    public String recordId;
    @Nullable
    public String fileId;
}
