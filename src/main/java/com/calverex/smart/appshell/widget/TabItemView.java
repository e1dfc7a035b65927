package com.calverex.smart.appshell.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.calverex.smart.api.tab.bar.ITabItemUi;
import com.calverex.smart.appshell.R;
import com.calverex.smart.tab.TabUtils;

/**
 * A tab of the home screen's bar: its icon over its title, and a red point for news. The selected
 * state of the view picks the selected colours.
 */
public class TabItemView extends FrameLayout implements ITabItemUi {

    private final ImageView iconView;
    private final TextView titleView;
    private final View redPointView;

    private int iconNormalColor;
    private int iconSelectedColor;

    public TabItemView(Context context) {
        super(context);
        inflate(context, getLayoutId(), this);
        iconView = findViewById(R.id.thirdId);
        titleView = findViewById(R.id.fifthId);
        redPointView = findViewById(R.id.eighthId);
    }

    protected int getLayoutId() {
        return R.layout.fifthLayout;
    }

    @Override
    public void setTitle(@StringRes int title) {
        titleView.setText(title);
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public View getContentView() {
        return this;
    }

    @Override
    public void setRedPointViewVisible(boolean visible) {
        redPointView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setIconDrawable(Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }

    @Override
    public void setIconDrawable(int normalId, int selectedId) {
        setIconDrawable(TabUtils.createSelectorDrawable(getContext(), normalId, selectedId));
    }

    @Override
    public void setIconColor(int normalColor, int selectedColor) {
        iconNormalColor = normalColor;
        iconSelectedColor = selectedColor;
        iconView.setImageTintList(stateColors(normalColor, selectedColor));
    }

    @Override
    public void setTitleColor(int normalColor, int selectedColor) {
        titleView.setTextColor(stateColors(normalColor, selectedColor));
    }

    @Override
    public void setIconColorFilter(int width, int height) {
        setIconColorFilter(width, height, null, null);
    }

    /**
     * Sizes the icon (in px) and tints it in the states whose flag is true (null counts as true);
     * a state left untinted shows the icon's own colours.
     */
    public void setIconColorFilter(int width, int height, Boolean normalTint, Boolean selectTint) {
        ViewGroup.LayoutParams lp = iconView.getLayoutParams();
        if (width > 0 && height > 0) {
            lp.width = width;
            lp.height = height;
            iconView.setLayoutParams(lp);
        }
        boolean tintNormal = normalTint == null || normalTint;
        boolean tintSelected = selectTint == null || selectTint;
        // SRC_ATOP with no colour leaves the icon as it is, so an untinted state gets colour 0
        iconView.setImageTintMode(PorterDuff.Mode.SRC_ATOP);
        iconView.setImageTintList(stateColors(tintNormal ? iconNormalColor : 0, tintSelected ? iconSelectedColor : 0));
    }

    private static ColorStateList stateColors(int normalColor, int selectedColor) {
        return new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{selectedColor, normalColor});
    }
}
