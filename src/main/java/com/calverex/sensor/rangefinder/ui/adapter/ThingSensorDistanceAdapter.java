/*
 * Shows one row per reading. Each value is converted from its own unit into the unit set by
 * setUnit, rounded to three decimals, and shown with that unit. A tap hands that same shown value
 * to the callback. Setting the unit or the data redraws every row.
 */
package com.calverex.sensor.rangefinder.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.sensor.rangefinder.R;
import com.calverex.sensor.rangefinder.bean.distance.ThingRangeFinderDistanceBean;
import com.calverex.sensor.rangefinder.util.ThingUnitConversionUtils;

import java.util.ArrayList;

/** The rangefinder's readings, newest first, each in the page's unit; a tap hands its value on. */
public class ThingSensorDistanceAdapter extends RecyclerView.Adapter<ThingSensorDistanceAdapter.DistanceViewHolder> {

    /** Told the value (in the page's unit) of the reading tapped. */
    public interface DistanceValueCallback {
        void onValueItemClick(double distanceBeanValue);
    }

    /**
     * Never null, because setData swaps null for an empty list. The list passed in is kept, not
     * copied, so edits to it appear on the next redraw.
     */
    private ArrayList<ThingRangeFinderDistanceBean> data = new ArrayList<>();
    private DistanceValueCallback callback;
    /**
     * Null until setUnit; until then each row keeps its own value and unit.
     */
    private String unit;

    public void setUnit(String unit) {
        this.unit = unit;
        notifyDataSetChanged();
    }

    public void setData(ArrayList<ThingRangeFinderDistanceBean> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public ArrayList<ThingRangeFinderDistanceBean> getData() {
        return data;
    }

    public void setDistanceValueCallback(DistanceValueCallback callback) {
        this.callback = callback;
    }

    /** The reading's value in the page's unit. */
    public double valueOf(ThingRangeFinderDistanceBean bean) {
        // With either unit missing, no conversion is done; convert also leaves the value as is for
        // an unknown unit name.
        if (unit == null || bean.getUnit() == null) {
            return bean.getValue();
        }
        // The value passes through float; for example, 2.5 m to cm gives 2.5 × 1 / 0.01 = 250.0.
        return ThingUnitConversionUtils.convert(bean.getUnit(), unit, (float) bean.getValue());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public DistanceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_distance_value, parent, false);
        return new DistanceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DistanceViewHolder holder, int position) {
        ThingRangeFinderDistanceBean bean = data.get(position);
        double value = valueOf(bean);
        // For example, 2.5 m with unit cm shows 250.0cm, with no space; without a page unit it
        // shows 2.5m.
        holder.value.setText(String.valueOf((float) value) + (unit == null ? bean.getUnit() : unit));
        holder.itemView.setOnClickListener(v -> {
            if (callback != null) {
                // The callback gets the converted value, so it matches the text on the row.
                callback.onValueItemClick(value);
            }
        });
    }

    static class DistanceViewHolder extends RecyclerView.ViewHolder {
        final TextView value;

        DistanceViewHolder(View itemView) {
            super(itemView);
            value = itemView.findViewById(R.id.distance_item_value);
        }
    }
}
