package com.tuya.smart.scene.action.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.scene.base.bean.ThirdPartInfoBean;
import com.tuya.smart.scene.biz.ui.R;
import com.tuya.smart.uispecs.component.CheckBoxWithAnim;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送操作列表展示适配器
 */

public class PushOperateAdapter extends RecyclerView.Adapter<PushOperateAdapter.PushOperateViewHolder> {
    private List<ThirdPartInfoBean> items;
    private Context context;
    private OnItemClickListener itemListener;

    public PushOperateAdapter(Context context) {
        items = new ArrayList<>();
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * The list is created in the constructor, so the null branch never runs from there; a null
     * argument would throw in addAll.
     */
    public void setItems(List<ThirdPartInfoBean> items) {
        if (this.items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live internal list, not a copy.
     */
    public List<ThirdPartInfoBean> getItems() {
        return items;
    }

    @Override
    public PushOperateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PushOperateViewHolder(LayoutInflater.from(context).inflate(R.layout.scene_operate_push_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PushOperateViewHolder holder, final int position) {
        final ThirdPartInfoBean item = items.get(position);
        holder.titleView.setText(item.getTitle());
        // getPushIcon must be a drawable resource id.
        holder.iconView.setImageResource(item.getPushIcon());
        holder.checkBox.setChecked(item.isChecked());
        boolean unableTipEmpty = TextUtils.isEmpty(item.getUnableTip());
        boolean subtitleEmpty = TextUtils.isEmpty(item.getSubtitle());
        // The subtitle shows only on checked rows that have some text; when present, the unable
        // tip wins over the subtitle and is drawn in the M2 color instead of B6 N3.
        if (!item.isChecked() || (subtitleEmpty && unableTipEmpty)) {
            holder.subtitleView.setVisibility(View.GONE);
        } else {
            holder.subtitleView.setVisibility(View.VISIBLE);
            holder.subtitleView.setText(unableTipEmpty ? item.getSubtitle() : item.getUnableTip());
            holder.subtitleView.setTextColor(unableTipEmpty ?  context.getResources().getColor(R.color.ty_theme_color_b6_n3) : context.getResources().getColor(R.color.ty_theme_color_m2));
        }
        // A new listener is made on each bind to capture this item and position; the position is
        // stale if rows shift without a rebind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                if (itemListener != null) {
                    itemListener.onItemClick(item, position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(ThirdPartInfoBean item, int pisition);
    }

    static class PushOperateViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView subtitleView;
        private ImageView iconView;
        private CheckBoxWithAnim checkBox;

        public PushOperateViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            subtitleView = (TextView) itemView.findViewById(R.id.tv_call_to);
            checkBox = (CheckBoxWithAnim) itemView.findViewById(R.id.checkbox);
            // The row click drives checking, so the box ignores taps.
            checkBox.setClickable(false);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
        }
    }

}
