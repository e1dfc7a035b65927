/*
 * Shows every ThingTimelineUnitMode as a tappable text row labelled in whole minutes, the marked
 * one coloured and selected. setSelected and setEnabled each rebind the whole list, so every row
 * is redrawn and its tap handler reads the latest state. A tap only reaches the listener for a row
 * other than the marked one, and only while the list is enabled.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.base.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.uiview.timerrulerview.ThingTimelineUnitMode;
import com.calverex.smart.camera.uiview.utils.DensityUtil;

/**
 * The time bar's scales, one row each (the minutes that one unit of the ruler spans); the chosen
 * one is marked, and a tap on another tells the listener.
 */
public class TimeScaleAdapter extends RecyclerView.Adapter<TimeScaleAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(ThingTimelineUnitMode mode);
    }

    /**
     * Row order and count follow the enum's declaration order: position n binds modes[n].
     */
    private final ThingTimelineUnitMode[] modes = ThingTimelineUnitMode.values();
    private final OnItemClickListener listener;
    /**
     * The marked row until setSelected is called; a tap does not change it here, so the page must
     * call setSelected back to move the mark.
     */
    private ThingTimelineUnitMode selected = ThingTimelineUnitMode.Mode_600;
    /**
     * When false, every row is drawn at half alpha and taps are ignored.
     */
    private boolean enabled = true;

    public TimeScaleAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Rebinds all rows, because both the old and the new marked row change colour and state.
     */
    public void setSelected(ThingTimelineUnitMode mode) {
        selected = mode;
        notifyDataSetChanged();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setGravity(Gravity.CENTER);
        // The 6dp padding is converted to pixels for the current screen density.
        int padding = DensityUtil.dip2px(6);
        text.setPadding(padding, padding, padding, padding);
        return new ViewHolder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ThingTimelineUnitMode mode = modes[position];
        TextView text = (TextView) holder.itemView;
        // Whole minutes by integer division: a mode of 90 seconds would read "1min", one of 3600
        // seconds "60min".
        text.setText(mode.getSeconds() / 60 + "min");
        text.setSelected(mode == selected);
        text.setTextColor(mode == selected ? Color.parseColor("#FF5A28") : Color.parseColor("#8A8A8A"));
        text.setEnabled(enabled);
        text.setAlpha(enabled ? 1f : 0.5f);
        // The lambda captures this row's mode but reads selected and enabled when tapped, so a
        // rebind is not needed for the checks to be current.
        text.setOnClickListener(v -> {
            // Taps on the marked row, or on any row while disabled, do nothing; a null listener is
            // allowed.
            if (enabled && mode != selected && listener != null) {
                listener.onItemClick(mode);
            }
        });
    }

    @Override
    public int getItemCount() {
        return modes.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(@NonNull TextView itemView) {
            super(itemView);
        }
    }
}
