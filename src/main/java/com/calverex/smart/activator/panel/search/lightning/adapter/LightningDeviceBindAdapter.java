/*
 * Lists activation results, one row per bean, with a status icon and background picked by the
 * success flag, a device icon loaded through Glide with a placeholder, and the name or a fallback
 * string when it is empty. The adapter keeps no copy: refreshData clears and refills the list
 * given to the constructor, so that list must be mutable and is shared with the caller.
 */
package com.calverex.smart.activator.panel.search.lightning.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calverex.smart.activator.panel.search.R;
import com.tuya.smart.activator.auto.ui.lightning.bean.ActiveResultUiBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class LightningDeviceBindAdapter extends RecyclerView.Adapter<LightningDeviceBindAdapter.ViewHolder> {
    private Context context;
    private List<ActiveResultUiBean> items;

    public LightningDeviceBindAdapter(Context context, List<ActiveResultUiBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * A null argument leaves the list empty; synchronized only serializes concurrent refresh calls
     * on this adapter.
     */
    public synchronized void refreshData(List<ActiveResultUiBean> activeResultUiBean) {
        items.clear();
        if (null != activeResultUiBean) {
            items.addAll(activeResultUiBean);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ActiveResultUiBean activeResultBean = items.get(position);
        // A null item leaves the row showing whatever the recycled holder last bound.
        if (activeResultBean == null) return;
        // Set the state icon and background
        if (activeResultBean.isSuccess()) {
            holder.statusView.setImageResource(R.drawable.g);
            holder.statusView.setBackgroundResource(R.drawable.c);
        } else {
            holder.statusView.setImageResource(R.drawable.h);
            holder.statusView.setBackgroundResource(R.drawable.b);
        }
        //Set the device icon
        Glide.with(context).load(activeResultBean.getIcon())
                .placeholder(R.drawable.d).into(holder.iconView);
        // Set the name of the device
        if (!TextUtils.isEmpty(activeResultBean.getName())) {
            holder.nameView.setText(activeResultBean.getName());
        } else {
            holder.nameView.setText(R.string.b);
        }

    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching applies the parent's layout params while
        // leaving attachment to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.i, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        // The device name
        final TextView nameView;
        // The device icon
        final ImageView iconView;
        // Device status display
        final ImageView statusView;


        ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.z);
            iconView = itemView.findViewById(R.id.j);
            statusView = itemView.findViewById(R.id.h);

        }
    }

}
