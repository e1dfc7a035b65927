/*
 * Shows preset point names in a RecyclerView, one row per string, with each row's title made by
 * formatting the name into a string resource. The owner fills the rows through updateData and gets
 * taps back through an OnItemClickListener. onCreateViewHolder inflates every row from one layout,
 * and onBindViewHolder gives each row its name and position.
 */
package com.calverex.smart.ipc.presetpoint.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class CameraPresetPointAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Owned by the adapter and created empty in the constructor, so getItemCount returns 0 until
     * data arrives.
     */
    private List<String> items;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        public void onItemClick(String returnItem, int returnPosition);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(items.get(position), position);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.Ta);
        }

        public void bind(String item, int position) {
            // The name is the format argument of a string resource, so the context given to the
            // constructor must be able to resolve that resource.
            titleView.setText(String.format(context.getString(R.string.n8), item));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps go straight to onItemClickListener, so setOnItemClickListener is
                    // expected to run before rows are shown.
                    onItemClickListener.onItemClick(item, position);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.G1, parent, false);
        return new ViewHolder(view);
    }

    public CameraPresetPointAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;

    }

    /**
     * A null list is ignored and the old rows stay. Otherwise the rows are replaced by a copy, so
     * later edits to the caller's list do not reach the adapter.
     */
    public void updateData( List<String> data){
        if (data!=null){
            items.clear();
            items.addAll(data);
        }
    }
}
