package com.calverex.smart.plugin.tunistoragemanager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * A mini-app's key-value storage: string values by key, the keys it holds, and clearing.
 */
public interface ITYKVStorageUtils {

    boolean clearAll();

    @NonNull
    List<String> getKeys();

    @Nullable
    String getStringOrNull(@NonNull String key);

    String getStringOrDefault(@NonNull String key, @Nullable String defValue);

    boolean putString(@NonNull String key, String value);

    boolean removeKey(@NonNull String key);
}
