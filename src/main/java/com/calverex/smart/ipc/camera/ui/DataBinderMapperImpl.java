/*
 * Supplies an empty data-binding table: the layout-id map is created with capacity 0 and never
 * filled, and the binding-name table holds only "_all" at index 0.
 */
package com.calverex.smart.ipc.camera.ui;

import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.HashMap;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseIntArray layoutIdMap = new SparseIntArray(0);

    private static class InnerBrLookup {
        static final SparseArray<String> brNames = new SparseArray<>(1);

        static {
            brNames.put(0, "_all");
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> idMap = new HashMap<>(0);
    }
}
