/*
 * Shows a list of strings as tappable rows in a RecyclerView and reports the tapped row's text to
 * an optional listener. onCreateViewHolder inflates the row layout into an ItemViewHolder, and
 * onBindViewHolder fills it from the stored list, wires the click handler and sets the divider.
 * The listener field is read at click time, so assigning it after rows are bound still takes
 * effect.
 */
package com.tuya.smart.panel.base.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import unnamed.R;

public class PopupAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference, so getItemCount and binding read the caller's list as it is at that
     * moment.
     */
    private List<String> items;
    private OnItemClickListener itemClickListener;

    public PopupAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ItemViewHolder instances.
        bindItemViewHolder((ItemViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @NonNull
    public ItemViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.panel_popup_item, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    public void bindItemViewHolder(@NonNull final ItemViewHolder holder, int position) {
        holder.textView.setText(items.get(position));
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until a listener is assigned.
                if (itemClickListener != null) {
                    // Sends the displayed text rather than the position, so listeners identify
                    // rows by string.
                    itemClickListener.onItemClick(holder.textView.getText().toString());
                }
            }

        });
        // Only the last row hides its divider; with 3 items, position 2 gets GONE. The else branch
        // matters because recycled views may carry the other state.
        if (position == items.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public interface OnItemClickListener {

        void onItemClick(String name);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        View divider;

        public ItemViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_popup_item);
            divider = itemView.findViewById(R.id.line);
        }
    }
}
