/*
 * RecyclerView adapter that lists the devices whose mesh group operation failed, one row per
 * MeshGroupFailBean, showing icon, name and tip. Its rows come only from setItems, which replaces
 * the whole list and redraws every row.
 */
package com.calverex.smart.light.group.device.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.group_usecase_api.bean.MeshGroupFailBean;
import com.calverex.smart.home.ui.light.R;

import java.util.ArrayList;

public class LightMeshGroupAddFailListAdapter extends RecyclerView.Adapter<LightMeshGroupAddFailListAdapter.MyViewHolder> {
    private final LayoutInflater inflater;
    /**
     * The adapter's own list; setItems copies into it, so later changes to the caller's list do
     * not show up here.
     */
    private final ArrayList<MeshGroupFailBean> beans = new ArrayList<>();

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final SimpleDraweeView iconView;
        private final TextView nameView;
        private final TextView tipView;

        public MyViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_device_icon);
            nameView = itemView.findViewById(R.id.tv_device);
            tipView = itemView.findViewById(R.id.tv_tip);
        }

        public void bind(MeshGroupFailBean bean) {
            // A null or empty icon URL falls back to the bundled mesh device drawable instead of
            // loading an image.
            if(null != bean.getIconUrl() && !bean.getIconUrl().isEmpty()) {
                iconView.setImageURI(bean.getIconUrl());
            } else {
                iconView.setImageResource(R.drawable.light_bluemesh_icon_device);
            }
            nameView.setText(bean.getName());
            tipView.setText(bean.getTip());
        }
    }

    public LightMeshGroupAddFailListAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.bind(beans.get(position));
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = inflater.inflate(R.layout.light_group_item_add_group_fail, parent, false);
        return new MyViewHolder(view);
    }

    public void setItems(ArrayList<MeshGroupFailBean> beans) {
        // Clear then addAll replaces the rows; passing an empty list empties the view.
        this.beans.clear();
        this.beans.addAll(beans);
        // A full refresh is used, so every visible row is rebound.
        notifyDataSetChanged();
    }
}
