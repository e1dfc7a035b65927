/*
 * Renders each group of scan config beans as a card with a title picked by the first bean's type,
 * a tinted add button and one inflated row per bean. Rows are rebuilt on every bind; tapping a row
 * flips the bean's selected flag, sets the add button's opacity from the group's checked count and
 * notifies the selection listener. Tapping the add button reports the card's position to the add
 * listener. Both listeners are called without null checks, so they must be set before the list can
 * be tapped.
 */
package com.calverex.smart.activator.panel.search.lightning.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calverex.smart.activator.panel.search.R;
import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;
import com.calverex.smart.uispecs.component.util.DrawableUtils;

import java.util.ArrayList;
import java.util.List;

public class ScanConfigFindDeviceAdapter extends RecyclerView.Adapter<ScanConfigFindDeviceAdapter.ScanConfigFindDeviceViewHolder> {

    private OnDeviceAddSelectedListener selectedListener;// Device selection listener
    private OnDeviceAddListener addListener;// Group add button listener
    private Context context;
    /**
     * Only the outer list is copied; inner lists and beans are shared with the caller, so flags
     * flipped on tap change the caller's beans too.
     */
    private List<List<DeviceScanConfigBean>> groups = new ArrayList<>();

    public ScanConfigFindDeviceAdapter(Context context) {
        this.context = context;
    }

    /**
     * With nothing checked the button image drops to alpha 50 of 255 and uses one background; any
     * checked bean makes it opaque with the other.
     */
    private void updateCheckBackground(int checkedCount, ImageView addImage) {
        if (checkedCount == 0) {
            addImage.setImageAlpha(50);// Translucent
            addImage.setBackgroundResource(R.drawable.f);
        } else {
            addImage.setImageAlpha(255);// Fully opaque
            addImage.setBackgroundResource(R.drawable.e);
        }
    }

    private void bindGroupItems(LinearLayout itemsLayout, List<DeviceScanConfigBean> devList, ImageView addImage) {
        // A recycled holder still contains the previous group's rows, so they are removed before
        // adding new ones.
        itemsLayout.removeAllViews();

        // A one-element array lets every row's click listener in this card share and change the
        // count. Starting from 2 of 3 beans checked, unchecking both brings it to 0 and the button
        // turns translucent.
        int[] checkedCount = {0};
        for (final DeviceScanConfigBean bean : devList) {
            View childItem = LayoutInflater.from(context).inflate(R.layout.k, null);

            ImageView deviceIcon = childItem.findViewById(R.id.k);
            if (!TextUtils.isEmpty(bean.getDeviceConfigIcon())) {
                Glide.with(context)
                        .load(bean.getDeviceConfigIcon())
                        .into(deviceIcon);
            }

            TextView deviceName = childItem.findViewById(R.id.A);
            if (!TextUtils.isEmpty(bean.getDeviceConfigName())) {
                deviceName.setText(bean.getDeviceConfigName());
            } else {
                deviceName.setText(context.getString(R.string.b));
            }

            CheckBoxWithAnim checkBox = childItem.findViewById(R.id.d);
            // The checkbox ignores taps so the row listener handles them; its checked state
            // changes only when the card is rebound.
            checkBox.setClickable(false);
            checkBox.setSupportAnimate(false);

            if (bean.isSelected()) {
                checkedCount[0]++;

                checkBox.setChecked(true);

            } else {
                checkBox.setChecked(false);
            }

            childItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bean.setSelected(!bean.isSelected());

                    if (bean.isSelected()) {
                        checkedCount[0]++;
                    } else {
                        checkedCount[0]--;
                    }

                    updateCheckBackground(checkedCount[0], addImage);

                    // The listener receives the bean after its flag has already been flipped.
                    selectedListener.onDeviceSelected(bean);
                }
            });

            itemsLayout.addView(childItem);

            // Run after each row, so after the last row the button matches the group's full
            // checked count.
            updateCheckBackground(checkedCount[0], addImage);

        }
    }

    /**
     * notifyDataSetChanged rebinds every card, which also refreshes the positions captured by the
     * add-button listeners.
     */
    public void setGroups(List<List<DeviceScanConfigBean>> groups) {
        this.groups.clear();
        this.groups.addAll(groups);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ScanConfigFindDeviceViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        final List<DeviceScanConfigBean> devList = groups.get(position);// Group devices

        if (devList == null || devList.size() == 0) {
            return;
        }

        //The group type is taken from its first device
        if (devList.get(0).getDeviceType() == 9) {
            holder.titleView.setText(context.getString(R.string.m));
        } else if (devList.get(0).getDeviceType() == 8) {
            holder.titleView.setText(context.getString(R.string.k));
        }
        holder.iconView.setImageDrawable(DrawableUtils.tint(
                ContextCompat.getDrawable(context, R.drawable.a),
                ThingTheme.INSTANCE.M1().getN1()));
        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time and stays valid because every change goes
                // through setGroups and a full rebind.
                addListener.onItemClick(v, position);
            }
        });

        holder.itemView.setClickable(true);

        bindGroupItems(holder.itemsContainer, devList, holder.iconView);
    }

    @NonNull
    @Override
    public ScanConfigFindDeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.j, null);
        return new ScanConfigFindDeviceViewHolder(view);
    }

    public class ScanConfigFindDeviceViewHolder extends RecyclerView.ViewHolder {
        // The group title
        final TextView titleView;
        // The add button of the group
        final ImageView iconView;
        // Container for the group's device items
        final LinearLayout itemsContainer;


        public ScanConfigFindDeviceViewHolder(View view) {
            super(view);

            titleView = (TextView) view.findViewById(R.id.y);
            iconView = (ImageView) view.findViewById(R.id.i);
            itemsContainer = (LinearLayout) view.findViewById(R.id.m);
        }

    }

    public void setOnDeviceAddListener(OnDeviceAddListener listener) {
        this.addListener = listener;
    }


    public void setOnDeviceAddSelectedListener(OnDeviceAddSelectedListener listener) {
        this.selectedListener = listener;
    }

    public interface OnDeviceAddSelectedListener {
        /**
         * Selected item
         */
        void onDeviceSelected(DeviceScanConfigBean deviceScanConfigBean);
    }

    public interface OnDeviceAddListener {
        /**
         * Add a device
         */
        void onItemClick(View view, int position);
    }
}
