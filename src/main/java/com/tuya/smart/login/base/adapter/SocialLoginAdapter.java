package com.tuya.smart.login.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.bean.SocialItemBean;

import java.util.ArrayList;

/**
 * Shows one icon and label per social login channel. Every holder is assumed to be an
 * ItemViewHolder, so onBindViewHolder casts without checking and a single view type is used.
 */
public class SocialLoginAdapter extends RecyclerView.Adapter {
    private ArrayList<SocialItemBean> items = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public SocialLoginAdapter(Context context, ArrayList<SocialItemBean> items) {
        // The caller's list is kept, not copied, so later changes to it show only after a notify
        // call.
        this.items = items;
        this.context = context;
    }

    public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout params from the item root are not applied against the
        // RecyclerView.
        return new ItemViewHolder(View.inflate(context, R.layout.login_item_social_items, null));
    }

    public void bindItem(ItemViewHolder holder, final int position) {
        holder.nameView.setText(items.get(position).getInfo());
        holder.iconView.setImageResource(items.get(position).getIcon());
        holder.iconView.setContentDescription(items.get(position).getContentDes());
        // Only the icon is clickable, not the label. The position is captured at bind time, so it
        // can be stale if items move without a rebind.
        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (itemClickListener != null) {
                    // A null listener makes clicks do nothing beyond tracking.
                    itemClickListener.onItemClick(items.get(position), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView iconView;

        public ItemViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_social_channel_name);
            iconView = view.findViewById(R.id.iv_social_channel_icon);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(SocialItemBean item, int position);
    }
}
