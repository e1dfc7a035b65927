/*
 * Shows a list of manually run scenes as rows. Each row has the scene name, a rounded flat
 * background, a left-to-right fade of the same color, and a check box the user cannot tap
 * directly. A tap anywhere on a row sends the row position to the listener; the position is read
 * back from the tag set during binding. When the adapter is built in execute mode, checked rows
 * also show a label whose text depends on whether the scene is enabled. The nested decoration adds
 * a fixed gap above every row.
 */
package com.tuya.smart.scene.action.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.scene.base.bean.ChooseSceneBean;
import com.calverex.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.biz.ui.R;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

import java.util.ArrayList;
import java.util.List;

import com.calverex.smart.uispecs.component.util.Utils;
import com.calverex.smart.api.service.MicroServiceManager;

/**
 * 手动执行场景选择列表
 */

public class ChooseManualSmartAdapter extends RecyclerView.Adapter<ChooseManualSmartAdapter.ManualSmartViewHolder> {

    // 展示执行状态的模式
    private static final int MODE_EXECUTE = 1;

    /**
     * The context is used to inflate rows. The item list belongs to the adapter and is changed
     * only by copying into it in setItems.
     */
    private Context context;
    private List<ChooseSceneBean> items;
    private OnItemChooseListener itemListener;
    /**
     * This value is handed to each holder when it is created. A value of 1 turns on the execute
     * label; any other value leaves that label as the layout defines it.
     */
    private int displayMode;

    public ChooseManualSmartAdapter(Context context, int displayMode) {
        this.context = context;
        items = new ArrayList<>();
        this.displayMode = displayMode;
    }

    @Override
    public ManualSmartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener and mode are copied into each holder at creation. A listener set after
        // holders exist is therefore not seen by those holders, so setOnItemChooseListener has to
        // be called before the list first lays out.
        return new ManualSmartViewHolder(View.inflate(context, R.layout.scene_item_choose_manual_smart, null),
                itemListener, displayMode);
    }

    @Override
    public void onBindViewHolder(ManualSmartViewHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Copies the caller's rows into the adapter's own list, so later edits to the caller's list do
     * not reach the adapter. No change notification is sent here, so the caller has to trigger a
     * redraw for the new rows to show.
     */
    public void setItems(final List<ChooseSceneBean> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    public interface OnItemChooseListener {
        void onItemChoose(int pos);
    }

    public void setOnItemChooseListener(OnItemChooseListener itemListener) {
        this.itemListener = itemListener;
    }

    public static class ManualSmartViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView thumbView;
        private TextView nameView;
        private TextView executeView;
        private RelativeLayout bgGradientLayout;
        private RelativeLayout bgAlphaLayout;
        private CheckBoxWithAnim checkBox;
        private OnItemChooseListener itemListener;
        private int displayMode;

        public ManualSmartViewHolder(View itemView, OnItemChooseListener itemListener, int displayMode) {
            super(itemView);
            this.displayMode = displayMode;
            this.itemListener = itemListener;
            thumbView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_bg);
            nameView = itemView.findViewById(R.id.tv_name);
            executeView = itemView.findViewById(R.id.tv_execute);
            bgAlphaLayout = itemView.findViewById(R.id.rl_bg_color_alpha);
            bgGradientLayout = itemView.findViewById(R.id.rl_bg_color_gradient);
            checkBox = (CheckBoxWithAnim) itemView.findViewById(R.id.cba_check);
            itemView.setOnClickListener(clickListener);
            // The check box ignores taps, so the whole row area goes to the row's click listener
            // and the box only shows state.
            checkBox.setClickable(false);
        }

        public void bind(ChooseSceneBean item, int position) {
            // The click listener reports this position. It is rewritten on every bind because a
            // recycled holder moves between positions.
            itemView.setTag(position);
            SmartSceneBean bean = item.getSceneBean();
            nameView.setText(bean.getName());

            //纯色背景
            int[] colors = {Color.parseColor(item.getColor()), Color.parseColor(item.getColor())};
            // Both gradient stops use the same color, so this draws a flat fill. Color.parseColor
            // throws IllegalArgumentException for a color string it cannot parse.
            GradientDrawable gd0 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            gd0.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            // The 8dp radius is converted to pixels once and shared by both backgrounds so their
            // corners match.
            float cornorRadius = Utils.dip2px(MicroServiceManager.getApplication(), 8.0f);
            gd0.setCornerRadius(cornorRadius);
            bgAlphaLayout.setBackground(gd0);

            //透明度渐变
            int[] colorAlpha = {Color.parseColor(item.getColor()), 0x00000000};
            // Fades from the item's color at the left edge to fully transparent at the right edge,
            // on a separate layer from the flat fill.
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colorAlpha);
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            gradientDrawable.setCornerRadius(cornorRadius);
            bgGradientLayout.setBackground(gradientDrawable);

            checkBox.setChecked(item.isCheck());

            //展示执行状态
            if (displayMode == MODE_EXECUTE) {
                // Unchecked rows hide the label with GONE, so a recycled row does not keep the
                // label from its previous item. Outside execute mode the label's visibility is
                // never touched.
                if (item.isCheck) {
                    executeView.setVisibility(View.VISIBLE);
                    executeView.setText(bean.isEnabled() ? R.string.scene_excute_start: R.string.scene_excute_stop);
                } else {
                    executeView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * A field initializer runs before the constructor body, so this listener already exists
         * when the constructor attaches it to the row.
         */
        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // The cast to Integer depends on bind having tagged the row with its position
                // before any tap.
                if (itemListener != null)
                    itemListener.onItemChoose((Integer) view.getTag());
            }
        };
    }


    /**
     * Puts a 16dp top offset above every child, the first included, so the list itself also starts
     * 16dp below its top edge.
     */
    public static class TopSpaceDecoration extends RecyclerView.ItemDecoration {
        private Context context;

        public TopSpaceDecoration(Context context) {
            this.context = context;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = Utils.dip2px(context, 16.0f);
        }
    }

}
