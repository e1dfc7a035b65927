package com.calverex.smart.dpcore.datasource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * The data sources that a DPC page's container and providers share: one of each class a page,
 * made on first request.
 */
public class DataSourceManager {

    private final Map<Class<?>, Object> sources = new HashMap<>();

    @Nullable
    @SuppressWarnings("unchecked")
    public synchronized <T> T getDataSource(@NonNull Class<?> clazz) {
        Object source = sources.get(clazz);
        if (source == null) {
            try {
                source = clazz.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                return null;
            }
            sources.put(clazz, source);
        }
        return (T) source;
    }
}
