/*
 * Shows a list of preset-point names in a RecyclerView, one row per string, with each row's title
 * built from a format resource filled in with the name. updateData copies the caller's list into
 * the adapter's own list, onCreateViewHolder inflates every row from one layout, and
 * onBindViewHolder hands the string and its position to PresetPointViewHolder.bind. Row taps are
 * reported through OnItemClickListener, which has to be set before any row is tapped because bind
 * calls it without a null check.
 */
package com.tuya.smart.ipc.presetpoint.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.IdRes2;
import unnamed.LayoutRes4;
import unnamed.StringRes5;

public class CameraPresetPointAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;

    public LayoutInflater inflater;

    public OnItemClickListener onItemClickListener;

    public List<String> items;

    public CameraPresetPointAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, which only builds PresetPointViewHolder, so
        // this check passes here and guards the cast.
        if (holder instanceof PresetPointViewHolder) {
            ((PresetPointViewHolder) holder).bind(items.get(position), position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CameraPresetPointAdapter.PresetPointViewHolder(inflater.inflate(LayoutRes4.camera_preset_point_item, parent, false));
    }

    public void updateData(List<String> items) {
        // A null list leaves the current items untouched; otherwise the contents are replaced
        // rather than appended, and the caller's list is copied, so later changes to it do not
        // reach the adapter.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
    }

    public class PresetPointViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public PresetPointViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(IdRes2.tv_preset_point_title);
        }

        public void bind(final String item, final int position) {
            titleView.setText(String.format(context.getString(StringRes5.ipc_settings_preset_item), item));
            // The position given to the listener is the one captured at bind time, not a position
            // looked up when the tap happens.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    onItemClickListener.onItemClick(item, position);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String item, int index);
    }

}
