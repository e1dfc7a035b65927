/*
 * Shows a mixed list of IUIItemBean rows by handing each row to one BaseUIDelegate.
 * getItemViewType picks the delegate and returns its index as the view type, and
 * onCreateViewHolder and onBindViewHolder use that index to reach the same delegate again. Each
 * setter replaces its list and calls notifyDataSetChanged, so every row is matched again.
 */
package com.calverex.smart.uispec.list.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;

import java.util.ArrayList;
import java.util.List;

/** A list of mixed items; each row's view type is the index of the first delegate that takes it. */
public class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<IUIItemBean> items = new ArrayList<>();
    protected List<BaseUIDelegate> delegates = new ArrayList<>();

    public void setDelegates(List<BaseUIDelegate> delegateList) {
        delegates = delegateList == null ? new ArrayList<>() : delegateList;
        notifyDataSetChanged();
    }

    public void setData(List<IUIItemBean> itemList) {
        items = itemList == null ? new ArrayList<>() : itemList;
        notifyDataSetChanged();
    }

    public void setItems(List<IUIItemBean> itemList) {
        setData(itemList);
    }

    /**
     * Delegates are tried in list order and the first match wins: if delegates at 0 and 1 both
     * accept a row, it gets type 0. A row that no delegate accepts throws.
     */
    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(items, position)) {
                return i;
            }
        }
        throw new IllegalStateException("No delegate for item at " + position + ": " + items.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return delegates.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        delegates.get(holder.getItemViewType()).onBindViewHolder(items, position, holder);
    }

    /**
     * Payloads are ignored, so a partial update rebinds the whole row.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
