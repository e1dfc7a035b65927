/*
 * Shows one row per accessory with an icon, name, identifier text and delete button, filled from
 * the SDK's cached device data. updateData replaces the whole list and redraws every row. Delete
 * taps go to a single registered listener with the row's current position.
 */
package com.calverex.smart.manage_accessories;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.device.accessories.bean.AccessoryBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class ManageAccessorAdaptor extends RecyclerView.Adapter<ManageAccessorAdaptor.AccessoriesViewHolder> {
    private final Context context;
    /**
     * Owned by the adaptor: updateData copies entries in, so later changes to the caller's list do
     * not show until the next updateData.
     */
    protected List<AccessoryBean> accessories;
    /**
     * Single listener; setting a new one or null only affects rows bound after the change.
     */
    private OnItemDeleteClickListener deleteListener;

    static class AccessoriesViewHolder extends RecyclerView.ViewHolder {
        TextView descText;
        TextView deleteButton;
        SimpleDraweeView iconView;
        TextView nameText;

        AccessoriesViewHolder(View itemView) {
            super(itemView);
            descText = (TextView) itemView.findViewById(R.id.descText);
            deleteButton = (TextView) itemView.findViewById(R.id.deleteButton);
            iconView = (SimpleDraweeView) itemView.findViewById(R.id.icon);
            nameText = (TextView) itemView.findViewById(R.id.nameText);
        }
    }

    public ManageAccessorAdaptor(Context context) {
        this.accessories = new ArrayList<>();
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return accessories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AccessoriesViewHolder holder, int position) {

        // Items with an empty key are left blank, with no delete action.
        String accessoriesId = accessories.get(position).getKey();
        String accessoriesDevID = accessories.get(position).getDevId();
        // Rows are recycled, so every field and the click listener are reset first; otherwise an
        // item with an empty key would show the previous item's icon, name and delete action.
        holder.iconView.setImageURI((String) null);
        holder.nameText.setText("");
        holder.descText.setText("");
        holder.deleteButton.setOnClickListener(null);

        if (TextUtils.isEmpty(accessoriesId)) {
            return;
        }

        // With a device id, the icon and name come from the SDK's cached device bean; if no bean
        // is found they stay blank but the identifier text is still set.
        if (accessoriesDevID != null) {
            DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(accessoriesDevID);
            if (deviceBean != null) {
                holder.iconView.setImageURI(deviceBean.iconUrl);
                holder.nameText.setText(deviceBean.name);
            }

            String id = this.context.getResources().getString(R.string.macPrefix);

            // The description is the macPrefix resource text followed directly by the key, with no
            // separator added.
            holder.descText.setText(String.format("%s%s", id, accessoriesId));
        } else {
            // Without a device id the fixed literal "mac: " is used instead of the resource text.
            holder.descText.setText(String.format("mac: %s", accessoriesId));
        }

        if (this.deleteListener != null) {
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time, so it
                    // follows later inserts and removals; RecyclerView returns -1 if the row is no
                    // longer laid out.
                    deleteListener.onItemClick(v, holder.getAdapterPosition());
                }
            });
        }
    }

    @NonNull
    @Override
    public AccessoriesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.accessoryItemLayout, null);
        return new AccessoriesViewHolder(view);
    }

    public void setOnItemDeleteClickListener(OnItemDeleteClickListener listener) {
        this.deleteListener = listener;
    }

    public void updateData(List<AccessoryBean> dataList) {
        this.accessories.clear();
        this.accessories.addAll(dataList);
        // Forces every visible row to rebind, with no per-item change animation.
        notifyDataSetChanged();
    }

    public interface OnItemDeleteClickListener {
        void onItemClick(View view, int position);
    }

}
