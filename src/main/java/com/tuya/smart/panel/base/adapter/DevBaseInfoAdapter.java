/*
 * Shows device info menu rows in a RecyclerView, with room for one header view ahead of them. When
 * headerView is set, getItemViewType marks position 0 as type -1. onCreateViewHolder then wraps
 * headerView for that type and inflates a row layout for every other position. onBindViewHolder
 * shifts the position back by one to index menuBeans. Tapping a row hands the row's IMenuBean to
 * the listener given at construction.
 */
package com.tuya.smart.panel.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.panel.R;
import com.calverex.stencil.bean.IMenuBean;
import com.calverex.stencil.bean.MenuBean;

import java.util.List;

import com.calverex.smart.uispecs.component.util.ViewUtil;
public class DevBaseInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<MenuBean> menuBeans;
    private OnItemClickListener itemClickListener;
    /**
     * When non-null, this view takes adapter position 0 and every menu row moves down by one.
     */
    private View headerView;

    public DevBaseInfoAdapter(Context context, List<MenuBean> menuBeans, OnItemClickListener itemClickListener) {
        this.context = context;
        this.menuBeans = menuBeans;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == -1) {
            return new RecyclerView.ViewHolder(headerView) {};
        }

        View view = LayoutInflater.from(context).inflate(R.layout.panel_recycler_item_dev_base_info, parent, false);
        return new BaseInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseInfoViewHolder) {
            // Example: with a header, adapter position 3 binds menuBeans.get(2); without one it
            // binds menuBeans.get(3).
            final MenuBean bean = menuBeans.get(position - (headerView == null ? 0 : 1));
            final IMenuBean menuData = bean.getData();
            ((BaseInfoViewHolder) holder).bind(bean);

            // The listener captures this bind's menu data, so a recycled holder always reports the
            // item it shows now.
            ViewUtil.setOnSafeClickListener(holder.itemView, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    // The listener may be null; in that case the tap is only tracked.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(menuData);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && headerView != null) {
            return -1;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // Counts one extra item for the header, so 5 menu beans plus a header gives 6.
        return headerView == null ? menuBeans.size() : menuBeans.size() + 1;
    }

    public interface OnItemClickListener {
        void onItemClick(IMenuBean menuBean);
    }

    public static class BaseInfoViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private final TextView titleView;
        private final TextView subtitleView;
        private final ImageView moreImageView;

        public BaseInfoViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            titleView = itemView.findViewById(R.id.tv_panel_dev_base_info_title_tv);
            subtitleView = itemView.findViewById(R.id.tv_panel_dev_base_info_subtitle_tv);
            moreImageView = itemView.findViewById(R.id.iv_panel_dev_base_info_more_img);
        }

        public void bind(MenuBean bean) {
            // A null bean or null data leaves the recycled views exactly as the previous bind left
            // them.
            if (bean == null) {
                return;
            }

            IMenuBean data = bean.getData();
            if (data == null) {
                return;
            }
            // A click value of "0" hides the arrow but keeps its space, and "1" shows it. Any
            // other value keeps the arrow visibility from the holder's previous bind.
            if ("0".equals(data.getClick())) {
                moreImageView.setVisibility(View.INVISIBLE);
            } else if ("1".equals(data.getClick())) {
                moreImageView.setVisibility(View.VISIBLE);
            }
            titleView.setText(data.getTitle());

            // Targets are compared as the string form of resource ids. Rows aimed at the
            // device-image or group-image action hide the subtitle and free its space.
            if (String.valueOf(R.id.action_show_dev_img).equals(data.getTarget())
                    || String.valueOf(R.id.action_show_group_img).equals(data.getTarget())) {
                subtitleView.setVisibility(View.GONE);
            } else {
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setText(data.getSubTitle());
            }
        }
    }
}
