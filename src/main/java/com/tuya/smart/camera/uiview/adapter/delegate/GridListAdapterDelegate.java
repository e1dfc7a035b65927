/*
 * Renders a GridListItem as a row that holds its own RecyclerView, which lists the item's sub
 * objects horizontally through a GridItemAdapter. Each bind installs a fresh layout manager and a
 * fresh GridItemAdapter on the holder's nested list. It passes along the shared
 * OnItemOperateListener and the item's theme id, so taps in the nested list reach the same
 * listener as taps on the outer rows. An item with no sub objects leaves its nested list with no
 * adapter.
 */
package com.tuya.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.camera.uiview.adapter.OnItemOperateListener;
import com.tuya.smart.camera.uiview.adapter.item.GridListItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.bean.ThirdControlBean;

import java.util.List;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import unnamed.IdRes2;
import unnamed.LayoutRes4;

public class GridListAdapterDelegate extends AdapterDelegate<List<IDisplayableItem>> {
    private LayoutInflater mInflater;
    private Context mContext;
    private OnItemOperateListener mOnItemOperateListener;
    /**
     * Shared by all holders of this delegate. Each bind overwrites it with that holder's new
     * adapter, so it refers to the most recently bound one.
     */
    private GridItemAdapter itemAdapter;

    public GridListAdapterDelegate(Context context, OnItemOperateListener onItemOperateListener) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mOnItemOperateListener = onItemOperateListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The holder gets the shared listener, which it later hands to each nested
        // GridItemAdapter.
        return new ViewHolder(mInflater.inflate(LayoutRes4.camera_newui_recycle_item_grid_layout, parent, false), mOnItemOperateListener);

    }

    /**
     * Matching is by instanceof, so subclasses of GridListItem also use this row.
     */
    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> data, int position) {
        return data.get(position) instanceof GridListItem;
    }


    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> data, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // The cast relies on the holder having come from this delegate's onCreateViewHolder.
        ViewHolder gridHolder = (ViewHolder) holder;
        if (data.get(position) instanceof GridListItem) {
            GridListItem item = (GridListItem) data.get(position);
            List subObjects = item.getSubObjects();
            // With no sub objects the holder is not rebound and its nested list is cleared.
            if (subObjects == null || subObjects.size() == 0) {
                gridHolder.mLayout.setAdapter(null);
                return;
            }
            // The item's theme id travels down to GridItemAdapter, which uses it to pick the
            // bundled icon set.
            gridHolder.update(mContext, subObjects, item.getCurThemeId());
        }

    }

    /**
     * An inner class, so update can write the delegate's itemAdapter field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView mLayout;
        public OnItemOperateListener mListener;

        public ViewHolder(View view, OnItemOperateListener onItemOperateListener) {
            super(view);
            this.mListener = onItemOperateListener;
            mLayout = (RecyclerView) view.findViewById(IdRes2.grid_layout);
        }

        public void update(Context context, List<ThirdControlBean> list, int curThemeId) {
            // A new manager and a new adapter are created on every bind, so the nested list starts
            // again from its first position each time it is bound.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mLayout.setLayoutManager(mLayoutManager);
            itemAdapter = new GridItemAdapter(context, list, mListener, curThemeId);
            mLayout.setAdapter(itemAdapter);
        }
    }
}
