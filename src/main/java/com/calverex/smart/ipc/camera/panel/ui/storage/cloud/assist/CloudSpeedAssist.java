/*
 * Builds a column of playback-speed rows, shows or hides it with an animation, and reports the
 * chosen speed to the click listener. The constructor creates rows for 1, 2 and 4 times speed,
 * plus an AI row with an icon when the presenter supports AI speed, and keeps each row as a
 * SpeedItem. showSpeedLayout sizes the column, highlights the row that matches the presenter's
 * current playback state and animates it in. Tapping a row highlights it, unhighlights the rest,
 * maps its name to a ViewClickAction and hides the column. Both animations share the animating
 * flag, so a show or hide requested while an animation is running is dropped.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.assist.ViewVisibilityAssistBase;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 速度菜单
 */
public class CloudSpeedAssist {
    /**
     * Holds one entry per row in creation order; the click handler and showSpeedLayout walk it to
     * set the highlight state.
     */
    private final List<SpeedItem> speedItems = new ArrayList<>();
    private Activity activity;
    /** 速度列表 */
    private List<String> speedNames;
    /** 速度选择布局 */
    private LinearLayout speedLayout;
    /** 速度点击回调 */
    private ViewVisibilityAssistBase.ViewClickListener clickListener;
    /** 是否正在动画执行中 */
    private boolean animating = false;
    private final ICameraCloudPresenter presenter;
    private final View rootView;

    public CloudSpeedAssist(Activity activity, View rootView, ICameraCloudPresenter presenter, @NonNull ViewVisibilityAssistBase.ViewClickListener initClickListener) {
        this.activity = activity;
        this.rootView = rootView;
        this.clickListener = initClickListener;
        this.presenter = presenter;
        //初始化视图
        speedLayout = rootView.findViewById(R.id.h1);
        // The names double as keys: dispatchSpeedAction and showSpeedLayout compare against these
        // exact strings, ignoring case.
        speedNames = new ArrayList<>();
        speedNames.add("1 x");
        speedNames.add("2 x");
        speedNames.add("4 x");
        //添加AI播放
        if (presenter.isSupportAISpeed()) {
            speedNames.add("AI x");
        }
        addSpeedItems();
    }

    private void addSpeedItem(LinearLayout layout, String speedName, boolean defaultSelected) {
        // 去除x后缀，仅保留速度数值
        String displaySpeedName = speedName.replace("x", "").replace("X", "");
        boolean isAiSpeed = speedName.equalsIgnoreCase("AI x");

        // 创建一个新的LinearLayout作为速度项的容器
        LinearLayout speedItemLayout = new LinearLayout(activity);
        speedItemLayout.setOrientation(LinearLayout.HORIZONTAL);
        speedItemLayout.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // 外边距
        int marginSize = (int) activity.getResources().getDimension(R.dimen.k);
        layoutParams.setMargins(marginSize, marginSize, marginSize, marginSize);
        speedItemLayout.setLayoutParams(layoutParams);
        // 内边距
        int sidePadding = (int) activity.getResources().getDimension(R.dimen.e);
        int verticalPadding = (int) activity.getResources().getDimension(R.dimen.m);
        speedItemLayout.setPadding(sidePadding, verticalPadding, sidePadding, verticalPadding);

        // 速度显示项
        SpeedItem item = new SpeedItem();
        item.layout = speedItemLayout;
        item.speedName = speedName;
        if (isAiSpeed) {
            // 创建 AI 速度图标
            ImageView aiIconView = new ImageView(activity);
            // 设置scaleType为居中
            aiIconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // 获取"1"数值文本的宽高
            TextView textViewForMeasure = new TextView(activity);
            // A throwaway TextView at the numeral text size is measured so the icon gets the same
            // height as a text row's number.
            textViewForMeasure.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.u));
            textViewForMeasure.setText("1");
            textViewForMeasure.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            );
            int textHeight = textViewForMeasure.getMeasuredHeight();
            aiIconView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    textHeight // 使用"1"的高度作为图片高度
            ));
            // 设置默认 AI 图标
            setAiSpeedIcon(aiIconView, defaultSelected);
            speedItemLayout.addView(aiIconView);
            // 将图标存储到 item 中
            item.aiIcon = aiIconView;
        } else {
            // 创建速度项文本视图
            TextView speedTextView = new TextView(activity);
            speedTextView.setText(displaySpeedName);
            speedTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.u));
            speedTextView.setGravity(Gravity.CENTER);
            //创建速度单位视图
            TextView suffixTextView = new TextView(activity);
            suffixTextView.setText("x");
            suffixTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.t));
            suffixTextView.setGravity(Gravity.BOTTOM);
            // 设置默认样式
            setSpeedItemColors(speedTextView, suffixTextView, false, defaultSelected);
            speedItemLayout.addView(speedTextView);
            speedItemLayout.addView(suffixTextView);
            // 将文本视图存储到 item 中
            item.text = speedTextView;
            item.unitText = suffixTextView;
        }
        // 防抖点击
        RXClickUtils.clickView(speedItemLayout, new RXClickUtils.IRxCallback() {
            @Override
            public void rxOnClick(View v) {
                // This fallback is used if the tapped view matches no row, in which case 1x speed
                // is reported.
                String newSpeedName = "1 x";
                for (SpeedItem speedItem : speedItems) {
                    boolean iSAISpeed = speedItem.speedName.equalsIgnoreCase("AI x");
                    // Rows are matched by view identity, not by name.
                    if (speedItem.layout == v) {
                        // 设置选中状态
                        if (iSAISpeed && speedItem.aiIcon != null) {
                            setAiSpeedIcon(speedItem.aiIcon, true);
                        } else {
                            setSpeedItemColors(speedItem.text, speedItem.unitText, false, true);
                        }
                        // 记录选中的速度
                        newSpeedName = speedItem.speedName;
                    } else {
                        // 取消选中状态
                        if (iSAISpeed && speedItem.aiIcon != null) {
                            setAiSpeedIcon(speedItem.aiIcon, false);
                        } else {
                            setSpeedItemColors(speedItem.text, speedItem.unitText, false, false);
                        }
                    }
                }
                // 分发action
                dispatchSpeedAction(newSpeedName);
                // 隐藏速度选择器
                hideSpeedLayout();
            }
        });
        // 新的speedItemLayout添加到父布局中
        layout.addView(speedItemLayout);
        // item添加到列表
        speedItems.add(item);
    }

    /**
     * 处理速度点击事件
     */
    private void dispatchSpeedAction(@NonNull String speedString) {
        // Names that match none of the four strings fall through to this 1x default.
        ViewVisibilityAssistBase.ViewClickAction viewClickAction = ViewVisibilityAssistBase.ViewClickAction.ACTION_PLAY_SPEED_1X;
        if (speedString.equalsIgnoreCase("1 x")) {
            viewClickAction = ViewVisibilityAssistBase.ViewClickAction.ACTION_PLAY_SPEED_1X;
        } else if (speedString.equalsIgnoreCase("2 x")) {
            viewClickAction = ViewVisibilityAssistBase.ViewClickAction.ACTION_PLAY_SPEED_2X;
        } else if (speedString.equalsIgnoreCase("4 x")) {
            viewClickAction = ViewVisibilityAssistBase.ViewClickAction.ACTION_PLAY_SPEED_4X;
        } else if (speedString.equalsIgnoreCase("AI x")) {
            viewClickAction = ViewVisibilityAssistBase.ViewClickAction.ACTION_PLAY_SPEED_AI_X;
        }
        clickListener.onViewClick(viewClickAction);
    }

    /**
     * 创建速度列表
     */
    private void addSpeedItems() {
        for (String speedName : this.speedNames) {
            addSpeedItem(speedLayout, speedName, false);
        }
    }

    /**
     * 动画显示处理
     */
    private void animateVisibility(View view, int animationResource, final int finalVisibility) {
        // A new Animation is loaded on each call, and its listener is attached even if the start
        // below is skipped.
        Animation animation = AnimationUtils.loadAnimation(activity, animationResource);
        // 设置动画监听器
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // 标记动画执行中
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 动画结束时更新视图可见性
                view.setVisibility(finalVisibility);
                animating = false;
                // 显示时将视图置于最前面
                if (finalVisibility == View.VISIBLE) {
                    view.bringToFront();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // 开始动画
        if (!animating && view != null) {
            view.startAnimation(animation);
        }
    }

    /**
     * 设置AI速度图标
     */
    private void setAiSpeedIcon(ImageView aiIcon, boolean isSelected) {
        if (isSelected) {
            // 选中图标
            aiIcon.setImageResource(R.drawable.v);
        } else {
            // 未选中图标
            aiIcon.setImageResource(R.drawable.w);
        }
    }

    /**
     * 设置速度项颜色
     */
    private void setSpeedItemColors(TextView speedText, TextView suffixText, boolean isPressed, boolean isSelected) {
        // 先移除可能存在的Shader
        speedText.getPaint().setShader(null);
        suffixText.getPaint().setShader(null);
        // 设置普通颜色状态
        if (isSelected) {
            // 选中状态
            speedText.setTextColor(Color.parseColor("#FF592A"));
            suffixText.setTextColor(Color.parseColor("#FF592A"));
        } else {
            // 未选中状态
            speedText.setTextColor(Color.parseColor("#FFFFFF"));
            // The unit suffix of an unselected row is half-transparent white (alpha 128 of 255).
            suffixText.setTextColor(Color.argb(128, 255, 255, 255));
        }
        // 强制重绘
        speedText.invalidate();
        suffixText.invalidate();
    }

    public boolean isSpeedLayoutVisible() {
        return speedLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * 隐藏速度菜单
     */
    public void hideSpeedLayout() {
        // Returns at once if the column is already gone, so calling hide twice starts only one
        // animation.
        if (!isSpeedLayoutVisible()) {
            return;
        }
        animateVisibility(speedLayout, R.anim.b, View.GONE);
    }

    /**
     * 关闭速度菜单处理
     */
    public void dismissSpeedLayout() {
        // Behaves exactly like hideSpeedLayout.
        hideSpeedLayout();
    }

    /**
     * 显示速度菜单
     */
    public void showSpeedLayout(boolean isCurrentFullScreen) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) speedLayout.getLayoutParams();
        // The width switches between two dimension resources depending on full-screen mode; the
        // height always fills the parent.
        layoutParams.width = (int) (isCurrentFullScreen ? activity.getResources().getDimension(R.dimen.d) :
                activity.getResources().getDimension(R.dimen.h));
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        // 显示时检查当前速度并更新选中状态
        String currentSpeed = "";
        // The AI flag takes priority over the multiple. Last-multiple values 1, 3 and 7 select the
        // 1x, 2x and 4x rows; any other value leaves the name empty, so no row is highlighted.
        if (presenter.isPlayCloudDataAISpeed()) {
            currentSpeed = "AI x";
        } else if (1 == presenter.getLastMultiple()) {
            currentSpeed = "1 x";
        } else if (3 == presenter.getLastMultiple()) {
            currentSpeed = "2 x";
        } else if (7 == presenter.getLastMultiple()) {
            currentSpeed = "4 x";
        }
        //更新所有速度项状态
        for (SpeedItem item : speedItems) {
            boolean isSelected = item.speedName.equalsIgnoreCase(currentSpeed);
            boolean isAiSpeed = item.speedName.equalsIgnoreCase("AI x");
            if (isAiSpeed && item.aiIcon != null) {
                setAiSpeedIcon(item.aiIcon, isSelected);
            } else {
                setSpeedItemColors(item.text, item.unitText, false, isSelected);
            }
        }
        // 刷新布局
        speedLayout.setLayoutParams(layoutParams);
        animateVisibility(speedLayout, R.anim.a, View.VISIBLE);
    }

    /**
     * 私有静态内部类用于管理速度项
     */
    private static class SpeedItem {
        /** 速度文本 */
        TextView text;
        /** 速度单位 */
        TextView unitText;
        /** 包含文本和后缀的父布局 */
        LinearLayout layout;
        /** 存储速度名称 */
        String speedName;
        /** AI速度图标 */
        ImageView aiIcon;
    }
}
