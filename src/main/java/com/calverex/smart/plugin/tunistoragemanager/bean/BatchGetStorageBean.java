package com.calverex.smart.plugin.tunistoragemanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Input for the batch read. The list must not be empty.
 */
public class BatchGetStorageBean {
    public @NonNull List<String> keyList;
}
