/*
 * Backs a ListView with a list of items, inflating or reusing each row through ViewHolder.get with
 * a single layout and leaving subclasses to fill rows in bindView. Every row gets a click handler
 * that records the click with ViewTrackerAgent and then forwards the tapped item to the registered
 * listener, if one is set.
 */
package com.tuya.smart.activator.device.list.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean;

import java.util.List;

import unnamed.ViewHolder;

public abstract class CommonAdapter<T> extends BaseAdapter {
    /**
     * The adapter keeps this reference without copying it, so callers change the list in place and
     * then call notifyDataSetChanged.
     */
    public List<T> items;
    public int layoutId;
    public Context context;
    private OnItemClickListener onItemClickListener;

    public CommonAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, layoutId, convertView, parent);
        bindView(holder, items.get(position));
        // The click handler is attached again on every bind, so a reused row reports its current
        // position instead of the one it was first created for.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick((CategoryLevelThirdBean) items.get(position));
                }
            }
        });
        return holder.getConvertView();
    }

    public abstract void bindView(ViewHolder holder, T item);

    public interface OnItemClickListener {
        void onItemClick(CategoryLevelThirdBean bean);
    }
}
