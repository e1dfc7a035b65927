/*
 * RecyclerView adapter that shows ClientDpUiBean function entries, each as a name, a status text
 * and a colored icon-font glyph. updateData replaces the whole backing list and triggers a full
 * rebind. Each bind stores the bean on its holder, so the one click listener set when the holder
 * is created reports whichever bean that holder currently shows to the adapter's
 * OnItemClickListener.
 */
package com.tuya.smart.homepage.device.list.base.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.homepage.view.bean.ClientDpUiBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.HomeIds;
import unnamed.HomeLayouts;
import unnamed.HomeResources;

public class DeviceFuncAdapter extends RecyclerView.Adapter<DeviceFuncAdapter.ViewHolder2> {

    public final LayoutInflater inflater;
    public final ArrayList<ClientDpUiBean> dataList = new ArrayList<>();
    public final OnItemClickListener itemClickListener;

    public DeviceFuncAdapter(LayoutInflater inflater, OnItemClickListener itemClickListener) {
        this.inflater = inflater;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(DeviceFuncAdapter.ViewHolder2 holder, int position) {
        holder.bind(dataList.get(position));
        // The icon typeface is applied on every bind, and only when HomeResources provides one;
        // otherwise the layout's font stays.
        if (HomeResources.getIconTypeface() != null) {
            holder.iconView.setTypeface(HomeResources.getIconTypeface());
        }
    }

    @Override
    public DeviceFuncAdapter.ViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(HomeLayouts.homepage_item_dev_na_func, parent, false);
        return new DeviceFuncAdapter.ViewHolder2(view, itemClickListener);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * A null list just empties the adapter. The elements are added into dataList, so later changes
     * to the caller's list are not seen until the next update.
     */
    public void updateData(List<ClientDpUiBean> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public static class ViewHolder2 extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView statusView;
        public TextView iconView;
        public LinearLayout dpLayout;
        public ClientDpUiBean item;
        public OnItemClickListener listener;

        public ViewHolder2(View view, OnItemClickListener listener) {
            super(view);
            this.listener = listener;
            nameView = view.findViewById(HomeIds.tv_func_name);
            statusView = view.findViewById(HomeIds.tv_func_status);
            iconView = view.findViewById(HomeIds.tv_icon);
            dpLayout = view.findViewById(HomeIds.ll_dp);
            // The listener reads the holder's item field at click time, so it reports the bean
            // last bound rather than the one present when the holder was created.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    ViewHolder2.this.listener.onItemClick(view, item);
                }
            });
        }

        public void bind(ClientDpUiBean item) {
            this.item = item;
            nameView.setText(item.getTitle());
            statusView.setText(item.getStatus());
            // getIconColor must be a string that Color.parseColor accepts, for example "#FF8800".
            iconView.setTextColor(Color.parseColor(item.getIconColor()));
            iconView.setText(item.getIconFontContentCode());
            // Holders are recycled, so the non-boolean branch must clear the description left by a
            // previously bound boolean item.
            if (item.isBoolDp()) {
                itemView.setContentDescription("homepage_fold_switch");
            } else {
                itemView.setContentDescription("");
            }
        }

    }

    public interface OnItemClickListener {
        void onItemClick(View view, ClientDpUiBean item);
    }

}
