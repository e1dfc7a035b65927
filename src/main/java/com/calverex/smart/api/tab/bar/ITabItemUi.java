package com.calverex.smart.api.tab.bar;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * View of a single tab item. Colours come in normal and selected pairs, so an item can switch look
 * when its tab is chosen.
 */
public interface ITabItemUi {
    public void setTitle(@StringRes int title);

    public void setTitle(String title);

    public View getContentView();

    public void setRedPointViewVisible(boolean visible);

    public void setIconDrawable(Drawable drawable);

    /**
     * The icon from two drawable resources: the first shows while the tab is not selected, the
     * second while it is.
     */
    public void setIconDrawable(@DrawableRes int normalId, @DrawableRes int selectedId);

    public void setIconColor(int normalColor, int selectedColor);

    public void setTitleColor(int normalColor, int selectedColor);

    /**
     * Sizes the icon (in px) and tints it with its icon colours.
     */
    public void setIconColorFilter(int width, int height);
}
