/*
 * Backs a RecyclerView list of menu rows, each with a title, an optional info text and an arrow
 * view. setItems copies the given beans into the adapter's own list and redraws every row.
 * onBindViewHolder fills each row through the holder's bind method. When setClickListener was
 * called with showArrow true, onBindViewHolder also shows the arrow and makes the row report its
 * bean to the listener. setClickListener does not call notifyDataSetChanged, so rows already bound
 * keep their arrow and click state until they are rebound.
 */
package com.tuya.smart.control.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.control.bean.MenuSwitchBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.Layouts;
import unnamed.ViewIds;

public  class DevSwitchMenuListAdapter extends RecyclerView.Adapter<DevSwitchMenuListAdapter.MenuItemViewHolder> {

    /**
     * The adapter's own list: setItems clears it and copies entries in, so later changes to the
     * caller's list are not seen until setItems runs again.
     */
    private List<MenuSwitchBean> items = new ArrayList<>();
    private Context context;
    private OnItemClickListener itemClickListener;
    /**
     * Read on every bind; only setClickListener changes it.
     */
    private boolean showArrow;

    public DevSwitchMenuListAdapter(Context context) {
        this.context = context;
    }


    public void setItems(List<MenuSwitchBean> list) {
        items.clear();
        // A null list leaves the adapter empty, so getItemCount returns 0.
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public MenuItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(Layouts.panel_recycler_switch_item_dev_menu, parent, false);
        MenuItemViewHolder holder = new MenuItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MenuItemViewHolder holder, int position) {
        holder.bind(items.get(position));
        // Held in a final local so the click listener reports the bean bound at this time, not
        // whatever sits at this position later.
        final MenuSwitchBean bean = items.get(position);
        holder.arrowView.setVisibility(showArrow ? View.VISIBLE : View.GONE);
        if (showArrow) {
            // When showArrow is false the listener is cleared, so a recycled holder does not keep
            // the listener from an earlier bind that had showArrow true.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (itemClickListener == null) {
                        return;
                    }
                    itemClickListener.onItemClick(bean);
                }
            });
        } else {
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(MenuSwitchBean menuBean);
    }


    static class MenuItemViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView infoView;

        private TextView arrowView;

        private MenuItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(ViewIds.tv_panel_menu_list_title);
            infoView = itemView.findViewById(ViewIds.tv_panel_menu_list_info);
            arrowView = itemView.findViewById(ViewIds.tv_panel_menu_arrow);
        }

        void bind(MenuSwitchBean bean) {
            titleView.setText(bean.getTitle());
            // A null or empty name hides the info view. Visibility is set in both branches so a
            // recycled holder does not keep the state of its last row.
            if (TextUtils.isEmpty(bean.getName())) {
                infoView.setVisibility(View.GONE);
            } else {
                infoView.setVisibility(View.VISIBLE);
                infoView.setText(bean.getName());
            }
        }
    }

    /**
     * Only stores the values. Call it before setItems, because rows already on screen are not
     * refreshed here.
     */
    public void setClickListener(OnItemClickListener listener, boolean showArrow) {
        this.itemClickListener = listener;
        this.showArrow = showArrow;
    }

}
