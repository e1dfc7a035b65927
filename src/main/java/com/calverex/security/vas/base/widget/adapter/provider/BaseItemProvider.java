/*
 * Base for a provider that binds one kind of list item to a view holder; subclasses must implement
 * convert, while the click, long-click and payload hooks default to doing nothing, with long click
 * returning false.
 */
package com.calverex.security.vas.base.widget.adapter.provider;

import android.content.Context;

import androidx.annotation.NonNull;

import com.calverex.security.base.adapter.BaseViewHolder;

import java.util.List;

public abstract class BaseItemProvider<T, V extends BaseViewHolder> {
    
    public Context mContext;
    
    public abstract void convert(@NonNull V helper, T data, int position);
    
    /**
     * 条目点击回调，默认不处理。
     */
    public void onClick(V helper, T data, int position) {
    }
    
    /**
     * 条目长按回调，默认返回 false。
     */
    public boolean onLongClick(V helper, T data, int position) {
        return false;
    }
    
    public void convertPayloads(@NonNull V helper, T data, int position, @NonNull List<Object> payloads) {
    }
}
