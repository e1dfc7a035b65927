/*
 * A capsule control for the navigation bar that inflates its layout, finds the action row, the
 * more and close buttons, the divider and its line container, and restyles them from one stored
 * background color. The constructor runs initView, which inflates the layout and calls bindViews,
 * and bindViews ends with applyStyle, so the field default sets the first look. Later,
 * setNavigationBarColor stores new colors and calls applyStyle again. applyStyle asks ColorHelper
 * whether the color is dark and passes the answer to setCapsuleStyle, which swaps the backgrounds
 * and re-tints both icons. Click listeners go straight onto the inner buttons, and the loading,
 * title and home calls of NavigationBarProtocol do nothing here.
 */
package com.tuya.smart.gzlminiapp.navigationbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.tuya.smart.gzlminiapp.core.api.navigationbar.AnimPropObject;
import com.tuya.smart.gzlminiapp.core.api.navigationbar.NavigationBarProtocol;
import com.tuya.smart.gzlminiapp.core.api.navigationbar.VoidCallBack;

import unnamed.ColorHelper;
import unnamed.DrawableHelper;
import unnamed.IdResources;
import unnamed.LayoutResources;

/**
 * GZL 胶囊控件
 * 包含两个按钮：更多（...）和退出（×）
 */
public class GZLCapsuleView extends FrameLayout implements NavigationBarProtocol {


    /**
     * Java runs these initializers before the constructor body, so this value is already set when
     * initView reaches applyStyle. Its darkness picks the capsule style.
     */
    public String backgroundColor = "#E6000000";
    public String textColor = "#ffffff";


    /**
     * These are set only in bindViews. setCapsuleStyle and the listener setters use them without
     * null checks, so they must run after bindViews.
     */
    public LinearLayout actionLayout;
    public ImageButton btnMore;
    public ImageButton btnExit;
    public View spacerLine;
    public FrameLayout lineContainer;

    public GZLCapsuleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    @Override
    public void setNavigationBarColor(String backgroundColor, String textColor, @Nullable AnimPropObject animProps, @Nullable VoidCallBack callBack) {
        // The first argument is stored as the capsule background and alone decides the style.
        // animProps and callBack are not passed on from this method.
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        
        // # e6000000 是透明的黑色背景 ， 需要判断给白色的按钮， #ffffffff 是白色背景 ， 需要判断给黑色的按钮
        applyStyle();
    }

    public final void initView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Passing this as the parent attaches the inflated children directly to this FrameLayout.
        // The returned root is then searched for them by id.
        View root = View.inflate(context, LayoutResources.view_gzl_capsule, this);
        bindViews(root);
    }

    public void bindViews(View root) {
        actionLayout = (LinearLayout) root.findViewById(IdResources.gzl_capsule_layout_action);
        btnMore = (ImageButton) root.findViewById(IdResources.gzl_capsule_btn_more);
        btnExit = (ImageButton) root.findViewById(IdResources.gzl_capsule_btn_exit);
        lineContainer = (FrameLayout) root.findViewById(IdResources.gzl_capsule_line_container);
        // All five lookups must finish before applyStyle, because setCapsuleStyle writes to every
        // one of these views.
        spacerLine = root.findViewById(IdResources.gzl_capsule_spacer_line);
        
        // 默认样式
        applyStyle();
    }

    public final void applyStyle() {
        // A null color keeps the current look. Otherwise the string is converted to a color int,
        // and a dark result selects the light-on-dark mode A.
        if (backgroundColor != null) {
            // 如果背景是深色，胶囊使用浅色样式；如果背景是浅色，胶囊使用深色样式
            boolean isDark = ColorHelper.INSTANCE.isDark(ColorHelper.INSTANCE.toColorInt(backgroundColor));
            setCapsuleStyle(isDark);
        }
    }

    /**
     * 获取更多按钮引用（用于如果你需要在外部做复杂逻辑）
     */
    public ImageButton getBtnMore() {
        return btnMore;
    }

    /**
     * 设置胶囊控件的样式
     * @param isAdaptLight true为浅色显示（用于深色背景），false为深色显示（用于默认/浅色背景）
     */
    public void setCapsuleStyle(boolean isAdaptLight) {
        // Both branches set the same three backgrounds and two line colors, so switching in either
        // direction leaves nothing from the old mode.
        if (isAdaptLight) {
            // 模式A：胶囊背景透明，图标亮白
            actionLayout.setBackground(DrawableHelper.getDrawable(getContext(),R.drawable.shape_radius_border_trans));
            btnMore.setBackground(DrawableHelper.getDrawable(getContext(),R.drawable.capsule_left_ripple_trans));
            btnExit.setBackground(DrawableHelper.getDrawable(getContext(),R.drawable.capsule_right_ripple_trans));
            
            spacerLine.setBackgroundColor(Color.parseColor("#1AFFFFFF")); // 分割线纯白带透明度
            // 下边框深色透明线
            lineContainer.setBackgroundColor(Color.parseColor("#26000000"));
        } else {
            // 模式B：浅色背景，胶囊背景为纯白色，图标为深色
            actionLayout.setBackground(DrawableHelper.getDrawable(getContext(),R.drawable.shape_radius_border_white));
            btnMore.setBackground(DrawableHelper.getDrawable(getContext(),R.drawable.capsule_left_ripple_white));
            btnExit.setBackground(DrawableHelper.getDrawable(getContext(),R.drawable.capsule_right_ripple_white));
            
            spacerLine.setBackgroundColor(Color.parseColor("#1A000000")); // 分割线是纯黑带透明度
            // 下边框浅色透明线
            lineContainer.setBackgroundColor(Color.parseColor("#26FFFFFF"));
        }

        // 重新着色图标，确保深浅切换时不会留白色或黑色图标
        String iconColor = isAdaptLight ? "#FFFFFF" : "#000000";
        // The tint comes from the same flag as the backgrounds: white in mode A and black in mode
        // B.
        Drawable more = GZLNavigationBar.getTintedDrawable(getContext(), R.drawable.ic_gzl_more, Color.parseColor(iconColor));
        String exitColor = isAdaptLight ? "#FFFFFF" : "#000000";
        Drawable exit = GZLNavigationBar.getTintedDrawable(getContext(), R.drawable.ic_gzl_close, Color.parseColor(exitColor));
        // If a drawable cannot be loaded, getTintedDrawable returns null and the button keeps its
        // previous icon.
        if (more != null) btnMore.setImageDrawable(more);
        if (exit != null) btnExit.setImageDrawable(exit);
    }

    // ===== 外部用户使用方法（给 GZLNavigationBar 包装调用） =====

    public void setOnCloseClickListener(OnClickListener listener) {
        // Each call replaces the earlier listener on the close button. GZLNavigationBar forwards
        // here only after a capsule has been attached.
        btnExit.setOnClickListener(listener);
    }

    public void setOnCloseLongClickListener(OnLongClickListener listener) {
        btnExit.setOnLongClickListener(listener);
    }

    public void setOnMoreClickListener(OnClickListener listener) {
        btnMore.setOnClickListener(listener);
    }

    @Override
    public void showNavigationBarLoading(@Nullable VoidCallBack callBack) {
        // 胶囊控件不处理此调用，由外部 GZLNavigationBar 统一控制
    }

    @Override
    public void hideNavigationBarLoading(@Nullable VoidCallBack callBack) {
        // 胶囊控件暂不支持 Loading 状态的显示/隐藏
    }

    @Override
    public void setNavigationBarTitle(String title, @Nullable VoidCallBack callBack) {
        // 胶囊控件不直接处理标题，标题由外部 GZLNavigationBar 的 setNavigationBarTitle 处理
    }

    @Override
    public void hideHomeButton(@Nullable VoidCallBack callBack) {
        // 胶囊控件不处理此调用，由外部 GZLNavigationBar 处理
    }
}
