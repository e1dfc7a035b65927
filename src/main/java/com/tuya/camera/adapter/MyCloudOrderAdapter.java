/*
 * Shows cloud orders of three kinds (unpaid, paid and cancelled) by routing every RecyclerView
 * callback through its own AdapterDelegatesManager over mItems. getItemViewType asks the manager
 * which delegate claims an item, and onCreateViewHolder uses that type so the same delegate
 * inflates the row. onBindViewHolder then hands the item back to that delegate.
 */
package com.tuya.camera.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.tuya.camera.adapter.delegate.CancelOrderItemPaiedDelegate;
import com.tuya.camera.adapter.delegate.PaiedOrderItemDelegate;
import com.tuya.camera.adapter.delegate.UnPaiedOrderItemDelegate;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;

import java.util.List;

import com.tuya.smart.camera.adapter.OnItemOperateListener1;
import com.tuya.smart.camera.uiview.adapter.CommonRecycleAdapter;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;

public class MyCloudOrderAdapter extends CommonRecycleAdapter{
    private AdapterDelegatesManager<List<IDisplayableItem>> delegatesManager = new AdapterDelegatesManager<>();

    public MyCloudOrderAdapter(Context context, OnItemOperateListener1 onItemOperateListener) {
        // Only the unpaid delegate receives the listener, so paid and cancelled rows report no
        // taps through it.
        delegatesManager.addDelegate(new UnPaiedOrderItemDelegate(context,onItemOperateListener));
        delegatesManager.addDelegate(new PaiedOrderItemDelegate(context));
        delegatesManager.addDelegate(new CancelOrderItemPaiedDelegate(context));
    }

    @Override
    public void setItems(List items) {
        mItems = items;
    }

    @Override
    public int getItemViewType(int position) {
        // The first registered delegate whose isForViewType matches wins, and the manager throws
        // if none matches.
        return delegatesManager.getItemViewType(mItems, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegatesManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegatesManager.onBindViewHolder(mItems, position, holder);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
