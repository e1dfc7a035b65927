/*
 * Shows a RecyclerView list of child device types from CategoryLevelThirdBean entries, each row
 * with an icon and a name. The platform callbacks hand off to createItemViewHolder and
 * bindViewHolder, and the cast to ChildViewHolder holds because only that holder type is created.
 * setData swaps in a new list and redraws every row. A listener set with setOnItemClickListener
 * receives the tapped row's position.
 */
package com.tuya.smart.deviceconfig.wired.adapter;

import android.content.Context;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources;

public class GatewayChildAdapter extends RecyclerView.Adapter {
    private List<CategoryLevelThirdBean> childList;
    private Context context;
    private OnItemClickListener listener;

    public GatewayChildAdapter(Context context) {
        childList = new ArrayList<>();
        this.context = context;
    }

    public ChildViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(AppResources.layout.config_list_dev_child_type, null);
        return new ChildViewHolder(convertView);
    }

    public void bindViewHolder(ChildViewHolder holder, final int position) {
        // The position is tagged on the row before the null check, so even a null entry's row
        // carries its index.
        holder.itemView.setTag(position);
        CategoryLevelThirdBean child = childList.get(position);
        if (child == null) {
            return;
        }
        holder.typeText.setText(child.getName());
        // The image is set only when the icon string is non-empty; Uri.parse turns that string
        // into the Uri the drawee view loads.
        if (!TextUtils.isEmpty(child.getIcon())) {
            Uri uri = Uri.parse(child.getIcon());
            holder.iconView.setImageURI(uri);
        }
        // A whole-row click handler is attached only when a listener exists at bind time, and it
        // passes the position captured then, not a live one.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
                }
            });
        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Counts whatever list setData last supplied, or the initial empty list.
        return childList.size();
    }


    public void setData(List<CategoryLevelThirdBean> childList) {
        this.childList = childList;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class ChildViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView iconView;
        TextView typeText;

        ChildViewHolder(View itemView) {
            super(itemView);
            iconView = (SimpleDraweeView) itemView.findViewById(AppResources.id.iv_device_type_icon);
            typeText = (TextView) itemView.findViewById(AppResources.id.tv_device_type);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ChildViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
