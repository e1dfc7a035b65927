/*
 * Shows each fabric of an internal list as one simple_list_item_1 row with its label, and reports
 * a tapped row's fabric to the listener. setData and removeItem change the list, then tell
 * RecyclerView what changed.
 */
package com.calverex.smart.sharedevice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.sdk.bean.OperationalFabricInfo;

import java.util.ArrayList;
import java.util.List;

/** The rows of the Matter fabrics a device is shared to: each fabric's label; a tap opens it. */
public class MatterShareManagerAdapter extends RecyclerView.Adapter<MatterShareManagerAdapter.FabricHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, OperationalFabricInfo fabricInfo);
    }

    private final Context context;
    /**
     * Owned by the adapter: setData copies entries into it, so later changes to the caller's list
     * do not reach the rows.
     */
    private final List<OperationalFabricInfo> fabrics = new ArrayList<>();
    private OnItemClickListener listener;

    public MatterShareManagerAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the internal list itself, so callers that edit it must notify the adapter
     * themselves.
     */
    public List<OperationalFabricInfo> getData() {
        return fabrics;
    }

    public void setData(List<OperationalFabricInfo> list) {
        fabrics.clear();
        // Null clears all rows.
        if (list != null) {
            fabrics.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Position must be in 0 to size-1, or remove throws IndexOutOfBoundsException. Removing
        // before notifying keeps the count that RecyclerView reads in step.
        fabrics.remove(position);
        notifyItemRemoved(position);
    }

    @NonNull
    @Override
    public FabricHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FabricHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FabricHolder holder, int position) {
        final OperationalFabricInfo fabric = fabrics.get(position);
        holder.label.setText(fabric.label);
        // The listener is read at click time, so one set after binding still gets taps, and it
        // receives the fabric bound to this row.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, fabric);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fabrics.size();
    }

    static class FabricHolder extends RecyclerView.ViewHolder {
        final TextView label;

        FabricHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(android.R.id.text1);
        }
    }
}
