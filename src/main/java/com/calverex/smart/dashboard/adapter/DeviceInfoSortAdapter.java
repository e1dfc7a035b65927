/*
 * RecyclerView adapter that lists dashboard device properties. Each row shows room and name as the
 * title, the value, an optional unit, an icon and a status marker. Holders are inflated once and
 * rebound for each position. Clicks on a row's container go to the listener with the row's current
 * adapter position. The list starts empty, and setItems swaps in a new list reference.
 */
package com.calverex.smart.dashboard.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.dashboard.R;
import com.calverex.smart.dashboard.api.bean.WeatherDetail;
import com.tuya.smart.dashboard.view.IUnitClickListenter;
import com.calverex.smart.uispecs.component.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoSortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Built from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater inflater;

    private List<WeatherDetail.DashBoardBean2> items;

    private IUnitClickListenter clickListener;


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates SortViewHolder.
        SortViewHolder sortHolder = (SortViewHolder) holder;
        sortHolder.bind(items.get(position));
        // A new listener is attached on every bind, and it reads the position at click time. It
        // can be RecyclerView.NO_POSITION while the row is being removed, and that value is passed
        // on unchanged. setClickListener must have been called before any row is clicked.
        sortHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = sortHolder.getBindingAdapterPosition();
                clickListener.onUnitClick(adapterPosition, v, adapterPosition);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, the parent only supplies layout params, and RecyclerView
        // attaches the row itself.
        return new SortViewHolder(inflater.inflate(R.layout.item_device_info_sort, parent, false));
    }

    public class SortViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        private TextView valueView;

        private TextView unitView;

        private SimpleDraweeView iconView;

        private ImageView statusIcon;

        private LinearLayout container;

        /**
         * The value text size in pixels as inflated, captured before any bind changes it, so a
         * recycled holder can restore it.
         */
        private float defaultValueSize;

        public SortViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            valueView = itemView.findViewById(R.id.tv_value);
            defaultValueSize = valueView.getTextSize();
            unitView = itemView.findViewById(R.id.tv_unit);
            iconView = itemView.findViewById(R.id.iv_icon);
            statusIcon = itemView.findViewById(R.id.iv_status);
            container = itemView.findViewById(R.id.ll_container);
        }

        public void bind(WeatherDetail.DashBoardBean2 property) {
            // A null room or name appears as the text "null", because of string concatenation.
            String propertyTitle = property.getRoomName() + " " + property.getName();
            titleView.setText(propertyTitle);
            valueView.setText(property.getValue());

            // With no unit the value is shrunk to the title's pixel size; the else branch restores
            // the size captured when the holder was created.
            if (TextUtils.isEmpty(property.getUnit())) {
                unitView.setVisibility(View.GONE);
                valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleView.getTextSize());
            } else {
                unitView.setVisibility(View.VISIBLE);
                unitView.setText(property.getUnit());
                valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultValueSize);
            }

            if (property.getIcon() == null) {
                iconView.setImageResource(R.drawable.ic_device_default);
            }

            // A null or empty icon gets the default drawable. Otherwise the string is parsed as a
            // URI and loaded by the Fresco view, and any exception also falls back to the default
            // image.
            try {
                if (!TextUtils.isEmpty(property.getIcon())) {
                    Uri uri = Uri.parse(property.getIcon());
                    iconView.setImageURI(uri);
                } else {
                    iconView.setImageResource(R.drawable.ic_device_default);
                }
            } catch (Exception e) {
                e.printStackTrace();
                iconView.setImageResource(R.drawable.ic_device_default);
            }

            // getShow is a Boolean, and null counts as false, so the status icon is shown only for
            // TRUE.
            if (property.getShow() == null || !property.getShow()) {
                ViewUtil.hide(statusIcon);
            } else {
                ViewUtil.show(statusIcon);
            }
        }
    }


    /**
     * Starting with an empty list means getItemCount returns 0 before setItems is called.
     */
    public DeviceInfoSortAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the adapter's own list, not a copy, so changes to it change what the adapter shows.
     */
    public List<WeatherDetail.DashBoardBean2> getItems() {
        return items;
    }

    /**
     * Stores the given reference; a null list would make getItemCount throw.
     */
    public void setItems(List<WeatherDetail.DashBoardBean2> items) {
        this.items = items;
    }

    public void setClickListener(IUnitClickListenter clickListener) {
        this.clickListener = clickListener;
    }
}
