package com.calverex.smart.plugin.tunistoragemanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Input for the batch write. The list must not be empty or contain null.
 */
public class BatchSetStorageBean {
    public @NonNull List<StorageDataBean> kvList;
}
