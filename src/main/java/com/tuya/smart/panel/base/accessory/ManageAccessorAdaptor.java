/*
 * Binds a list of accessory beans to RecyclerView rows, each showing an icon, a name, a key line
 * and a delete button. Callers replace the whole list through updateData, which redraws every row.
 * Each bind first clears the recycled row. It then fills the row from the bean and, for a
 * non-empty key, wires whichever delete listener is registered at that moment.
 */
package com.tuya.smart.panel.base.accessory;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.device.accessories.bean.AccessoryBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.PanelIds;
import unnamed.PanelLayouts;
import unnamed.PanelStrings;

public class ManageAccessorAdaptor extends RecyclerView.Adapter<ManageAccessorAdaptor.ViewHolder2> {
    /**
     * Backing list read by position in onBindViewHolder and getItemCount; updateData clears and
     * refills this same list instance.
     */
    public List<AccessoryBean> accessories = new ArrayList<>();

    public final Context context;

    public ManageAccessorAdaptor(Context context) {
        this.context = context;

    }



    @Override
    public void onBindViewHolder(@NonNull final ViewHolder2 holder, int position) {
        // Rows with an empty key are left blank, with no delete action.
        String key = accessories.get(position).getKey();
        String devId = accessories.get(position).getDevId();
        // Every field and the delete listener are reset first, because holders are recycled and
        // would otherwise keep the previous row's icon, text or click action.
        holder.iconView.setImageURI((String) null);
        holder.nameView.setText("");
        holder.macView.setText("");
        holder.deleteView.setOnClickListener(null);
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // With a device id the row shows the cached device's icon and name plus a labelled key; if
        // the device is not in the cache, icon and name stay blank.
        if (devId != null) {
            DeviceBean bean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
            if (bean != null) {
                holder.iconView.setImageURI(bean.iconUrl);
                holder.nameView.setText(bean.name);
            }
            String accessoryLabel = context.getResources().getString(PanelStrings.ty_device_detail_accessory_id);
            // Label and key are joined with no separator, so any spacing between them must come
            // from the label string itself.
            holder.macView.setText(String.format("%s%s", accessoryLabel, key));
        } else {
            // accessories without a device id are shown by their mac address
            holder.macView.setText(String.format("mac: %s", key));
        }

        // The listener is read at bind time, so one registered after rows are bound only takes
        // effect once those rows are bound again.
        if (onItemDeleteClickListener != null) {
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // The position is read at click time rather than captured from the bind, so it
                    // stays correct after items shift; it can be RecyclerView.NO_POSITION while
                    // the row is being removed.
                    onItemDeleteClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return accessories.size();
    }

    @NonNull
    @Override
    public ViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item layout's root layout params are not resolved
        // against the RecyclerView.
        View v = LayoutInflater.from(context).inflate(PanelLayouts.manage_accessory_item, null);
        ViewHolder2 holder2 = new ViewHolder2(v);
        return holder2;
    }


    public static class ViewHolder2 extends RecyclerView.ViewHolder {
        public TextView macView;
        public TextView deleteView;
        public SimpleDraweeView iconView;
        public TextView nameView;

        public ViewHolder2(View view) {
            super(view);
            macView = view.findViewById(PanelIds.tv_mac);
            deleteView = view.findViewById(PanelIds.tv_delete);
            iconView = view.findViewById(PanelIds.iv_icon);
            nameView = view.findViewById(PanelIds.tv_name);
        }
    }

    public OnItemDeleteClickListener onItemDeleteClickListener;

    public void setOnItemDeleteClickListener(OnItemDeleteClickListener onItemDeleteClickListener) {
        this.onItemDeleteClickListener = onItemDeleteClickListener;
    }

    /**
     * Copies the given items into the existing list and redraws all rows; a null argument makes
     * addAll throw after the list has already been cleared.
     */
    public void updateData(List<AccessoryBean> data) {
        accessories.clear();
        accessories.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Receives the clicked delete view and that row's adapter position.
     */
    public  interface  OnItemDeleteClickListener{
        void onItemClick(View v, int position);
    }
}
