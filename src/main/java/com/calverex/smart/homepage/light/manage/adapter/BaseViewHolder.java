/*
 * Base holder that looks up child views by id once and caches them in a SparseArray. A missing id
 * caches null, so getView looks it up again on the next call. The cast is unchecked, so a wrong
 * type fails where the result is assigned.
 */
package com.calverex.smart.homepage.light.manage.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder基类
 **/
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * view缓存
     **/
    private final SparseArray<View> viewCache;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
        this.viewCache = new SparseArray<>();
    }

    /**
     * 获取view
     *
     * @param viewId view资源id
     * @param <T>    view泛型
     */
    public <T extends View> T getView(@IdRes int viewId) {
        View view = viewCache.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return (T) view;
    }

}
