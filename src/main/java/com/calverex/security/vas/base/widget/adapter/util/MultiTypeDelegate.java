package com.calverex.security.vas.base.widget.adapter.util;

import android.util.SparseIntArray;

import java.util.List;

/**
 * 一种 RecyclerView 可以实现多种不同的项目布局，需要实现此类来告诉适配器哪个子类型映射到哪个布局 Id。
 */

public abstract class MultiTypeDelegate<T> {
    
    /**
     * 未找到对应布局 ID 时返回的默认值。
     */
    private static final int TYPE_NOT_FOUND = -404;
    /**
     * Returned for null items, so getViewType never receives null.
     */
    private static final int DEFAULT_VIEW_TYPE = -0xff;
    
    /**
     * 用于存储不同条目类型和布局 ID 的键值对。
     */
    private SparseIntArray layoutIdMap = new SparseIntArray();
    
    /**
     * 返回条目对应的类型。
     */
    protected abstract int getViewType(T t);
    
    public final int getItemViewType(List<T> data, int position) {
        T item = data.get(position);
        if (item != null) {
            return getViewType(item);
        }
        return DEFAULT_VIEW_TYPE;
    }
    
    public final int getLayoutId(int viewType) {
        // Unmapped view types yield -404 instead of a layout id. layoutIdMap starts empty, so
        // every type is unmapped until an entry is stored for it.
        return layoutIdMap.get(viewType, TYPE_NOT_FOUND);
    }
}
