package com.calverex.smart.advertisement.banner.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.advertisement.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner's pages: one page for each item of its data. A subclass makes a page's holder
 * (onCreateHolder) and shows an item in it (onBindView); a tap on a page goes to the banner's
 * OnBannerListener with the item and its position.
 */
public abstract class BannerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private List<T> data = new ArrayList<>();
    private OnBannerListener<T> bannerListener;

    public BannerAdapter(List<T> data) {
        setData(data);
    }

    /**
     * Replaces the items; null leaves no page.
     */
    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<>() : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public void setOnBannerListener(OnBannerListener<T> listener) {
        this.bannerListener = listener;
    }

    public abstract VH onCreateHolder(ViewGroup parent, int viewType);

    public abstract void onBindView(VH holder, T data, int position, int size);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        T item = data.get(position);
        holder.itemView.setOnClickListener(v -> {
            if (bannerListener != null) {
                bannerListener.onBannerClick(item, position);
            }
        });
        onBindView(holder, item, position, data.size());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
