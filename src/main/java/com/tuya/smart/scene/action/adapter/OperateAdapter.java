/*
 * Shows the operation choices for a device action; tapping an ordinary row makes it the only
 * chosen option and reports it to the listener. Each row is tagged with its bean, so one shared
 * click listener knows which row was tapped. Rows keyed "sunrise" or "sunset" are only reported
 * and leave the chosen flags unchanged. The selected item is written both on a tap and when a
 * chosen row is bound, so it follows user input and incoming data alike. A row shows a check box,
 * a value subtitle for virtual operations, or a check box plus subtitle for sunrise and sunset.
 */
package com.tuya.smart.scene.action.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.scene.base.bean.OperateBean;
import com.tuya.smart.scene.biz.api.R;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;
import com.calverex.smart.uispecs.component.util.TextViewDrawableShader;

/**
 * 执行设备操作菜单
 */

public class OperateAdapter extends RecyclerView.Adapter<OperateAdapter.OperateViewHolder> {
    private final LayoutInflater inflater;
    private OnItemClickListener itemListener;
    private OperateBean selectedItem;

    /**
     * This holds the very list passed to the constructor, not a copy, so setItems clears and
     * refills the caller's list.
     */
    private List<OperateBean> items;

    public OperateAdapter(Context context, List<OperateBean> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Refills the list in place, creating a new list only when the constructor received null, then
     * redraws every row.
     */
    public void setItems(List<OperateBean> items) {
        if (this.items != null) {
            this.items.clear();
        } else {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * 设置item 点击监听
     *
     * @param itemListener
     */
    public void setOnItemClickListener(OnItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * 清空选择
     */
    public void clearChoices() {
        // Resets each item's chosen flag and subtitle but sends no notification, so the rows keep
        // their old look until the next redraw.
        for (OperateBean item : items) {
            item.setChoose(false);
            item.setSubTitle("");
        }
    }

    /**
     * Returns true as soon as one item is chosen. An empty list gives false.
     */
    public boolean hasChoice() {
        for (OperateBean item : items) {
            if (item.isChoose()) {
                return true;
            }
        }
        return false;
    }

    /**
     * If the remembered item is no longer chosen, this switches to the last chosen item in list
     * order, or keeps the old item when none is chosen. If nothing was ever selected, it returns
     * null without scanning.
     */
    public OperateBean getSelectedItem() {
        if (selectedItem != null && !selectedItem.isChoose()) {
            for (OperateBean item : items) {
                if (item.isChoose()) {
                    selectedItem = item;
                }
            }
        }
        return selectedItem;
    }

    @Override
    public OperateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OperateViewHolder(inflater.inflate(R.layout.scene_operate_list_item, parent, false), clickListener);
    }

    @Override
    public void onBindViewHolder(OperateViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        // This count guards against a null list, which the constructor accepts.
        return items == null ? 0 : items.size();
    }

    /**
     * This is a non-static inner class, so bind can write the adapter's selectedItem field.
     */
    class OperateViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView subTitleView;
        private TextView subTitleCheckView;
        private CheckBoxWithAnim checkBox;
        private View container;
        private View startDivider;
        private View midDivider;

        public OperateViewHolder(View itemView, View.OnClickListener clickListener) {
            super(itemView);
            container = itemView;
            itemView.setOnClickListener(clickListener);
            titleView = itemView.findViewById(R.id.tv_title);
            checkBox = itemView.findViewById(R.id.checkbox);
            checkBox.setClickable(false);
            startDivider = itemView.findViewById(R.id.menu_list_divider_start);
            midDivider = itemView.findViewById(R.id.menu_list_divider_mid);
            subTitleView = itemView.findViewById(R.id.sub_title);
            subTitleCheckView =  itemView.findViewById(R.id.sub_title_check);
        }

        public void bind(OperateBean operateBean) {
            // The row's tag is the bean itself, which the shared click listener reads back.
            container.setTag(operateBean);
            titleView.setText(operateBean.getTitle());

            // The compound drawable array runs left, top, right, bottom, so the arrow sits after
            // the subtitle text and is tinted with the theme color.
            Drawable[] drawables = {null, null, ContextCompat.getDrawable(itemView.getContext(), R.drawable.arrow_more), null};
            TextViewDrawableShader.tint(subTitleView, drawables, ColorStateList.valueOf(ThingTheme.INSTANCE.B6().getN6()));

            // Binding a chosen row records it as the adapter's selected item, even if no tap has
            // happened.
            if (operateBean.isChoose()) {
                selectedItem = operateBean;
                checkBox.setChecked(true, true);
            } else {
                checkBox.setChecked(false);
            }
            // Virtual operations hide the box and show their value. Sunrise and sunset show the
            // box, plus the subtitle only when it is non-empty. Other rows show the box alone, and
            // the subtitle text is cleared so a recycled row does not keep an old value.
            if (operateBean.isVirtualOperate()) {
                checkBox.setVisibility(View.GONE);
                subTitleView.setVisibility(View.VISIBLE);
                subTitleView.setText(operateBean.getVirtualValue());
                subTitleCheckView.setVisibility(View.GONE);
            } else if (isSunriseOrSunset(operateBean)) {
                checkBox.setVisibility(View.VISIBLE);
                subTitleView.setVisibility(View.GONE);
                subTitleCheckView.setText(operateBean.getSubTitle());
                subTitleCheckView.setVisibility(TextUtils.isEmpty(subTitleCheckView.getText()) ? View.GONE : View.VISIBLE);
            } else {
                checkBox.setVisibility(View.VISIBLE);
                subTitleView.setVisibility(View.GONE);
                subTitleView.setText("");
                subTitleCheckView.setVisibility(View.GONE);
            }
            // Location mode 0 shows the start-aligned divider and mode 1 shows the middle divider.
            switch (operateBean.getLocationMode()) {
                case 0:
                    startDivider.setVisibility(View.VISIBLE);
                    midDivider.setVisibility(View.GONE);
                    break;
                case 1:
                    startDivider.setVisibility(View.GONE);
                    midDivider.setVisibility(View.VISIBLE);
                    break;

            }
        }

    }

    public interface OnItemClickListener {
        void onItemClick(OperateBean operateBean);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ViewTrackerAgent.onClick(view);
            selectedItem = (OperateBean) view.getTag();
            // For sunrise or sunset, no flags change and no redraw happens. For example, if row A
            // is chosen and sunrise is tapped, A stays chosen while selectedItem becomes the
            // sunrise bean.
            if (!isSunriseOrSunset(selectedItem)) {
                for (OperateBean item : items) {
                    // The match uses OperateBean.equals, so the tapped row is found by equality
                    // rather than by reference.
                    if (item.equals(selectedItem)) {
                        item.setChoose(true);
                    } else {
                        item.setChoose(false);
                    }
                }
                notifyDataSetChanged();
            }
            if (itemListener != null) {
                itemListener.onItemClick(selectedItem);
            }
        }
    };

    /**
     * Only String keys are compared; a key of any other type, or null, gives false.
     */
    private boolean isSunriseOrSunset(OperateBean operateBean) {
        if (operateBean.getKey() instanceof String) {
            return TextUtils.equals((CharSequence) operateBean.getKey(), "sunrise") ||
                    TextUtils.equals((CharSequence) operateBean.getKey(), "sunset");
        }
        return false;
    }
}
