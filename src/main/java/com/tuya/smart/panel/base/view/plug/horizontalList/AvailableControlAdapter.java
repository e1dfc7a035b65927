/*
 * Shows a list of ThirdControlBean entries as rows of an icon and a name, and reports the tapped
 * entry to a listener. Callers supply data through updateItems, which replaces the adapter's own
 * list and redraws; onBindViewHolder then reads that list by position. The listener is read when a
 * row is tapped, not when it is bound, so it can be set after the items are given.
 */
package com.tuya.smart.panel.base.view.plug.horizontalList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.camera.uiview.bean.ThirdControlBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

public class AvailableControlAdapter extends RecyclerView.Adapter<AvailableControlAdapter.ViewHolder2> {

    /**
     * The adapter owns this list and updateItems copies into it, so later changes to the caller's
     * list are not seen until the next update.
     */
    public List<ThirdControlBean> items = new ArrayList<>();

    public Context context;

    public OnItemClickListener onItemClickListener;

    public AvailableControlAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null argument is treated as an empty list: the old rows are cleared and nothing is added.
     * notifyDataSetChanged redraws every row, since no finer change is tracked.
     */
    public void updateItems(List<ThirdControlBean> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.panel_recycle_item_available_control, parent, false);
        return new ViewHolder2(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder2 holder, int position) {
        final ThirdControlBean item = items.get(position);
        // A new controller is built on every bind so a recycled holder shows this row's icon;
        // autoplay makes animated icons play without any further call.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(item.getIcon())
                .setAutoPlayAnimations(true)
                .build();
        holder.nameView.setText(item.getRemark());
        holder.iconView.setController(controller);
        // The click handler is replaced on each bind so the captured item matches the row now
        // shown, not the one it held before recycling.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                onItemClickListener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder2 extends RecyclerView.ViewHolder {
        public TextView nameView;

        public SimpleDraweeView iconView;

        public ViewHolder2(View itemView) {
            super(itemView);
            // Both views are looked up once per holder and reused across binds.
            iconView = itemView.findViewById(R.id.iv_third_control);
            nameView = itemView.findViewById(R.id.tv_control_name);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(ThirdControlBean item);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
