/*
 * Lists light scenes as rows, each with a rounded color swatch, the scene name and a check box,
 * and reports a tapped row by its adapter position. Each bind stores the row's position in the
 * item view's tag. The holder's click handler reads that tag back and passes it to the listener
 * the holder got when it was created. The nested decoration puts 16dp above every row.
 */
package com.calverex.smart.light.scene.linkage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.base.utils.ThingSizeUtils;
import com.calverex.smart.home.sdk.bean.scene.SceneBean;
import com.calverex.smart.light.scene.home.R;
import com.calverex.smart.light.scene.linkage.bean.ChooseLightSceneBean;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

import java.util.ArrayList;
import java.util.List;

public class ChooseLightSceneAdapter extends RecyclerView.Adapter<ChooseLightSceneAdapter.ChooseManualSmartViewHolder> {
    private final Context context;
    private final List<ChooseLightSceneBean> beans;

    private OnItemChooseListener listener;

    public ChooseLightSceneAdapter(Context context) {
        this.context = context;
        this.beans = new ArrayList<>();
    }

    /**
     * Copies into the adapter's own list, so later edits to the caller's list are not seen; no
     * change notification is sent here, so the caller has to send it.
     */
    public void replaceItems(List<ChooseLightSceneBean> beans) {
        this.beans.clear();
        this.beans.addAll(beans);
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ChooseManualSmartViewHolder holder, int position) {
        ChooseLightSceneBean bean = beans.get(position);
        holder.bind(bean, position);
    }

    @NonNull
    @Override
    public ChooseManualSmartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.light_scene_item_choose_scene, null);
        // The listener is read when a holder is created, so setOnItemChooseListener must run
        // before the first layout; holders built earlier keep the listener they were given, even a
        // null one.
        return new ChooseManualSmartViewHolder(view, listener);
    }


    /**
     * 监听选中
     */
    public void setOnItemChooseListener(OnItemChooseListener listener) {
        this.listener = listener;
    }

    public interface OnItemChooseListener {
        void onItemChoose(int position);
    }


    public static class ChooseManualSmartDecoration extends RecyclerView.ItemDecoration {
        private final Context context;

        public ChooseManualSmartDecoration(Context context) {
            this.context = context;
        }


        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.top = ThingSizeUtils.dp2px(context, 16f);
        }
    }

    public static class ChooseManualSmartViewHolder extends RecyclerView.ViewHolder {
        private final View colorView;
        private final TextView nameView;
        private final CheckBoxWithAnim checkBox;
        private final OnItemChooseListener listener;

        public ChooseManualSmartViewHolder(@NonNull View itemView, OnItemChooseListener listener) {
            super(itemView);
            this.listener = listener;
            nameView = itemView.findViewById(R.id.tv_scene_name);
            colorView = itemView.findViewById(R.id.v_scene_color);
            checkBox = itemView.findViewById(R.id.cb_scene_choose);
            itemView.setOnClickListener(this::onItemClick);
            // The check box takes no taps itself, so a tap anywhere on the row reaches
            // onItemClick.
            checkBox.setClickable(false);
        }

        private void onItemClick(View view) {
            // The tag holds the position from the last bind; with no listener set, a tap does
            // nothing.
            if (listener != null)
                listener.onItemChoose((Integer) view.getTag());
        }

        public void bind(ChooseLightSceneBean bean, int position) {

            this.itemView.setTag(position);

            SceneBean s = bean.getSceneBean();

            nameView.setText(s.getName());

            // getColor gives "#808080" when the scene has no display color, otherwise for example
            // "1E90FF" becomes "#1E90FF"; a string Color.parseColor cannot read throws
            // IllegalArgumentException here.
            int startColor = Color.parseColor(bean.getColor());
            int endColor = Color.parseColor(bean.getColor());

            // Both ends share one color, so the gradient paints a flat fill with 12dp corners.
            int[] colors = new int[]{
                    startColor,endColor
            };
            GradientDrawable gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, colors);
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

            // 设置圆角
            gradientDrawable.setCornerRadius(ThingSizeUtils.dp2px(itemView.getContext(), 12f)); // 设置圆角半径

            colorView.setBackground(gradientDrawable);

            // Set on every bind because holders are reused and would otherwise keep a previous
            // row's state.
            checkBox.setChecked(bean.isCheck());
        }
    }
}
