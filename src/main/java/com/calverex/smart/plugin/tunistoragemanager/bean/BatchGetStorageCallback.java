package com.calverex.smart.plugin.tunistoragemanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Holds one value per requested key, in the same order.
 */
public class BatchGetStorageCallback {
    public @NonNull List<String> dataList;
}
