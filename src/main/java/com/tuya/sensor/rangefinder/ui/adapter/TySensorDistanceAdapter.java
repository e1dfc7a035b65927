/*
 * Shows a list of distance readings in a RecyclerView, one text row per bean, and reports the
 * tapped reading through DistanceValueCallback. Callers set the display unit with setUnit and the
 * data with setBeans, and both binding and clicks read the shared beans list and unit field. A
 * bean with no unit of its own holds a value in DistanceUnits.SYSTEM_UNIT and is converted into
 * the adapter's unit. A bean that carries a unit is shown and reported exactly as stored.
 */
package com.tuya.sensor.rangefinder.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.sensor.rangefinder.bean.distance.TyRangeFinderDistanceBean;

import java.util.ArrayList;

import unnamed.DistanceConverter;
import unnamed.DistanceUnits;
import unnamed.DrawLogger;
import unnamed.RangeFinderId;
import unnamed.RangeFinderLayout;
import unnamed.ViewClicks;

public class TySensorDistanceAdapter extends RecyclerView.Adapter<TySensorDistanceAdapter.DistanceViewHolder> {

    /**
     * The list is held by reference and not copied; getItemCount exposes at most its first 100
     * entries.
     */
    public ArrayList<TyRangeFinderDistanceBean> beans;
    public DistanceValueCallback valueCallback;

    /**
     * Target unit for beans whose own unit is null or empty; it is also the label appended to
     * those rows.
     */
    public String unit;

    public void setBeans(ArrayList<TyRangeFinderDistanceBean> beans) {
        // Rebinds every visible row, since no finer-grained change is reported.
        this.beans = beans;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (beans == null) {
            return 0;
        }
        // Caps the row count, so with 150 beans only positions 0 to 99 are ever bound or clicked.
        return Math.min(beans.size(), 100);
    }

    public ArrayList<TyRangeFinderDistanceBean> getBeans() {
        if (beans == null) {
            // Creates and keeps an empty list so callers can add to it directly; rows are not
            // redrawn until notifyDataSetChanged is called on this adapter.
            beans = new ArrayList<>();
        }
        return beans;
    }

    @Override
    public void onBindViewHolder(DistanceViewHolder holder, int position) {
        TyRangeFinderDistanceBean distanceBean = beans.get(position);
        double distanceBeanValue = distanceBean.getValue();
        String distanceBeanUnit = distanceBean.getUnit();
        DrawLogger.log("TySensorDistanceAdapter--onBindViewHolder  distanceBeanValue=" + distanceBeanValue + ",distanceBeanUnit=" + distanceBeanUnit);
        if (distanceBeanUnit == null || TextUtils.isEmpty(distanceBeanUnit)) {
            // A bean with value 2.0 and no unit is converted from SYSTEM_UNIT into unit and
            // labeled with unit; a bean with a unit shows its raw value followed by its own unit.
            String showValue = String.valueOf(DistanceConverter.convert(DistanceUnits.SYSTEM_UNIT, unit, distanceBeanValue));
            holder.valueText.setText(TextUtils.isEmpty(showValue) ? ("0" + " " + unit) : (showValue + " " + unit));
        } else {
            String showValue = "" + distanceBeanValue;
            holder.valueText.setText(TextUtils.isEmpty(showValue) ? ("0" + " " + distanceBeanUnit) : (showValue + " " + distanceBeanUnit));
        }
    }

    @Override
    public TySensorDistanceAdapter.DistanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(RangeFinderLayout.item_range_finder_distance, parent, false);

        final DistanceViewHolder viewHolder = new DistanceViewHolder(view);

        ViewClicks.bindClick(viewHolder.rootView, v -> onItemClick(viewHolder, v));
        return viewHolder;
    }

    private void onItemClick(DistanceViewHolder holder, View v1) {
        if (valueCallback != null) {
            // Reads the holder's current position rather than the one at creation, because holders
            // are rebound to other rows; with NO_POSITION the click is dropped.
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            TyRangeFinderDistanceBean distance = beans.get(position);
            if (distance == null) {
                // A null entry is reported as 0.
                valueCallback.onDistanceChanged(0);
                return;
            }
            double value = distance.getValue();
            String distanceBeanUnit = distance.getUnit();
            if (distanceBeanUnit == null || TextUtils.isEmpty(distanceBeanUnit)) {
                // Follows the same conversion rule as onBindViewHolder, so the reported number
                // matches the one shown in the row.
                float convert = DistanceConverter.convert(DistanceUnits.SYSTEM_UNIT, unit, value);
                valueCallback.onDistanceChanged(convert);
            } else {
                valueCallback.onDistanceChanged(value);
            }
        }
    }

    public void setValueCallback(DistanceValueCallback valueCallback) {
        this.valueCallback = valueCallback;
    }

    public interface DistanceValueCallback {
        void onDistanceChanged(double value);
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public static final class DistanceViewHolder extends RecyclerView.ViewHolder {

        public TextView valueText;
        public View rootView;

        public DistanceViewHolder(View itemView) {
            super(itemView);
            valueText = (TextView) itemView.findViewById(RangeFinderId.tv_distance_value);
            this.rootView = itemView;
        }
    }

}
