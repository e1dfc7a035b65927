/*
 * Holds a Long file id with language and template Strings, all marked non-null.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

public class TransferParams {
    @NonNull
    public Long fileId;
    @NonNull
    public String language;
    @NonNull
    public String template;
}
