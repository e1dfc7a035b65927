package com.calverex.smart.plugin.tunistoragemanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Sizes are given in KB, and keys leave out reserved "STAMP_" entries.
 */
public class StorageInfoBean {
    public @NonNull List<String> keys;
    public @NonNull Integer currentSize;
    public @NonNull Integer limitSize;
}
