package com.calverex.smart.uispecs.component.recyclerView;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list adapter over one list of items whose rows are all inflated from one layout; subclasses
 * make and bind the holders.
 */
public abstract class BaseArrayAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected int mResource;
    protected List<T> mData;

    public BaseArrayAdapter(Context context, int resource, List<T> data) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        mData = data;
    }

    public void setData(List<T> data) {
        mData = data;
    }

    public List<T> getData() {
        return mData;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
}
