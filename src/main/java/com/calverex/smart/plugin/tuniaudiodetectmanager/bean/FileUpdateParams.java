/*
 * Partial update of one recording chosen by the required fileId. Every other field is a nullable
 * string, even directoryId, status, transfer, visit and remove, which File holds as numbers or a
 * boolean.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FileUpdateParams {
    public @NonNull Long fileId;

    public @Nullable String name;

    public @Nullable String fileName;

    public @Nullable String wavFileName;

    public @Nullable String directoryId;

    public @Nullable String status;

    public @Nullable String transfer;

    public @Nullable String visit;

    public @Nullable String remove;

    public @Nullable String storageKey;

    public @Nullable String amplitudes;
}
