/*
 * Shows function menu items in a RecyclerView, each row with a title, an icon and an optional
 * content description, and reports taps to one OnFuncItemListener. The constructor keeps the
 * caller's list object, and updateData clears and refills that same object, so the caller's list
 * changes too. Each click goes to ViewTrackerAgent before the listener.
 */
package com.tuya.smart.homepage.device.list.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.homepage.device.list.bean.FuncMenuBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.Layouts;
import unnamed.ViewIds;

public class FuncMenuAdapter extends RecyclerView.Adapter<FuncMenuAdapter.ItemViewHolder> {

    /**
     * May be null; getItemCount then reports 0, and updateData creates a new list.
     */
    public List<FuncMenuBean> menuItems;
    public Context context;
    public LayoutInflater inflater;

    /**
     * Optional; with no listener, clicks are still tracked but otherwise ignored.
     */
    public OnFuncItemListener onFuncItemListener;

    public FuncMenuAdapter(Context context, List<FuncMenuBean> menuItems) {
        this.context = context;
        this.menuItems = menuItems;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return menuItems != null ? menuItems.size() : 0;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        // RecyclerView only binds positions below getItemCount, so menuItems is non-null here.
        FuncMenuBean bean = menuItems.get(position);
        holder.titleView.setText(bean.getName());
        holder.iconView.setImageResource(bean.getIconRes());
        // Content description is set when present and cleared otherwise, so a recycled view does
        // not keep a previous item's description.
        if (!TextUtils.isEmpty(bean.getContentDesc())) {
            holder.itemView.setContentDescription(bean.getContentDesc());
        } else {
            holder.itemView.setContentDescription(null);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // NO_POSITION comes back when the row was removed or the data changed before
                // layout. The size check also covers a list that got shorter after binding.
                int pos = holder.getAdapterPosition();
                if (onFuncItemListener != null && pos != RecyclerView.NO_POSITION
                        && menuItems != null && pos < menuItems.size()) {
                    // Reads the item at click time by the holder's current adapter position, so
                    // it reflects the list as it is then.
                    onFuncItemListener.onFuncItemClick(menuItems.get(pos));
                }
            }
        });
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflater.inflate(Layouts.homepage_item_pop_window_func, parent, false));
    }

    public void setOnFuncItemListener(OnFuncItemListener listener) {
        this.onFuncItemListener = listener;
    }

    /**
     * Null or empty data leaves the list empty. notifyDataSetChanged rebinds every row, because
     * the change is not broken down per item.
     */
    public void updateData(List<FuncMenuBean> data) {
        if (menuItems != null) {
            menuItems.clear();
        } else {
            menuItems = new ArrayList<>();
        }
        if (data != null && !data.isEmpty()) {
            menuItems.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Looks up the title and icon views once per inflated row, so binding does not search the view
     * tree each time.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public final ImageView iconView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(ViewIds.tv_func_title);
            iconView = itemView.findViewById(ViewIds.iv_func_icon);
        }
    }

    public interface OnFuncItemListener {
        void onFuncItemClick(FuncMenuBean item);
    }
}
