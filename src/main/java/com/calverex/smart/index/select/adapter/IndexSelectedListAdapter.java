/*
 * Rows are built by IndexSelectListAdapter.row and use its Holder. updateData replaces the shown
 * results in place and redraws the whole list, and a tap reports the row's current position
 * together with its option.
 */
package com.calverex.smart.index.select.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.index.select.api.IThingIndexSelectView;
import com.calverex.smart.index.select.api.IThingOptionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The index select page's search results: a tap on one goes to the page as that option.
 */
public class IndexSelectedListAdapter extends RecyclerView.Adapter<IndexSelectListAdapter.Holder> {

    private final Context context;
    /**
     * The adapter owns this list: updateData clears and refills it, so the list passed to the
     * constructor changes with each search.
     */
    private final List<IThingOptionEntity> options;
    private IThingIndexSelectView listener;

    public IndexSelectedListAdapter(Context context, List<IThingOptionEntity> options) {
        this.context = context;
        this.options = options;
    }

    public void setOnItemClickListener(IThingIndexSelectView listener) {
        this.listener = listener;
    }

    public void setOnItemSelectListener(IThingIndexSelectView listener) {
        setOnItemClickListener(listener);
    }

    public void updateData(List<IThingOptionEntity> found) {
        // Copying first keeps the call working when found is this same list; otherwise clearing
        // would empty the source before addAll runs.
        List<IThingOptionEntity> copy = new ArrayList<>(found);
        options.clear();
        options.addAll(copy);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public IndexSelectListAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new IndexSelectListAdapter.Holder(IndexSelectListAdapter.row(context));
    }

    @Override
    public void onBindViewHolder(@NonNull IndexSelectListAdapter.Holder holder, int position) {
        ((TextView) holder.itemView).setText(options.get(position).getDisplayName());
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getBindingAdapterPosition();
            // Without a listener, or for a row no longer in the list, the tap is ignored.
            if (listener != null && at != RecyclerView.NO_POSITION) {
                listener.onItemClick(at, options.get(at));
            }
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }
}
