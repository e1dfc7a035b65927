/*
 * Builds pressed-state selectors. The pressed look is a horizontal gradient in colour resource y,
 * rounded on the left, right or all corners, that fades to a transparent copy of that colour. The
 * *Drawable methods make the gradient, and createStateSelector pairs it with the transparent
 * createEmptyDrawable for the unpressed state. Each *Selector method takes its radius from a theme
 * dimension or from Utils.dp2px(19). Every method that reads a resource goes through
 * MicroContext.getApplication().
 */
package com.calverex.smart.uispecs.component.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.uispecs.R;

public class SelectorUtil {
    /**
     * Colours run left to right. radius must hold eight values, an x/y pair for each of top-left,
     * top-right, bottom-right and bottom-left.
     */
    public static GradientDrawable createGradientDrawable(int colorStart, int colorEnd, float[] radius) {
        int[] colors = {colorStart, colorEnd};
        GradientDrawable drawableUncheck = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        drawableUncheck.setCornerRadii(radius);
        drawableUncheck.setColors(colors);
        return drawableUncheck;
    }

    public static Drawable createLeftRoundedDrawable(int radius) {
        // The colour keeps its RGB, but its alpha is scaled to 20%; for example, an opaque colour
        // becomes alpha 51. The gradient fades from that at the rounded left edge to alpha 0 on
        // the right.
        int colorWithAlpha = ColorUtil.withAlpha(MicroContext.getApplication().getResources().getColor(R.color.y), 0.2f);
        return createGradientDrawable(colorWithAlpha, ColorUtil.withAlpha(colorWithAlpha, 0.0f), new float[]{radius, radius, 0.0f, 0.0f, 0.0f, 0.0f, radius, radius});
    }

    public static Drawable createLeftRoundedSelector() {
        return createStateSelector(createEmptyDrawable(), createLeftRoundedDrawable(MicroContext.getApplication().getResources().getDimensionPixelSize(com.calverex.smart.theme.R.dimen.f)));
    }

    public static Drawable createRightRoundedDrawable(int radius) {
        int colorWithAlpha = ColorUtil.withAlpha(MicroContext.getApplication().getResources().getColor(R.color.y), 0.2f);
        // Mirror of the left variant: transparent on the left, 20% alpha at the rounded right
        // edge.
        return createGradientDrawable(ColorUtil.withAlpha(colorWithAlpha, 0.0f), colorWithAlpha, new float[]{0.0f, 0.0f, radius, radius, radius, radius, 0.0f, 0.0f});
    }

    public static Drawable createRightRoundedSelector() {
        return createStateSelector(createEmptyDrawable(), createRightRoundedDrawable(MicroContext.getApplication().getResources().getDimensionPixelSize(com.calverex.smart.theme.R.dimen.f)));
    }

    public static Drawable createLeftRoundedSolidDrawable(int radius) {
        int color = MicroContext.getApplication().getResources().getColor(R.color.y);
        // Solid variants start from the resource colour's own alpha rather than 20% of it.
        return createGradientDrawable(color, ColorUtil.withAlpha(color, 0.0f), new float[]{radius, radius, 0.0f, 0.0f, 0.0f, 0.0f, radius, radius});
    }

    public static Drawable createLeftRoundedSolidSelector() {
        return createStateSelector(createEmptyDrawable(), createLeftRoundedSolidDrawable(Utils.dp2px(MicroContext.getApplication(), 19.0f)));
    }

    public static Drawable createEmptyDrawable() {
        // Both stops are colour 0, so the drawable is fully transparent and serves as the
        // unpressed look.
        return new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0, 0});
    }

    public static Drawable createRightRoundedSolidDrawable(int radius) {
        int color = MicroContext.getApplication().getResources().getColor(R.color.y);
        return createGradientDrawable(ColorUtil.withAlpha(color, 0.0f), color, new float[]{0.0f, 0.0f, radius, radius, radius, radius, 0.0f, 0.0f});
    }

    public static Drawable createRightRoundedSolidSelector() {
        return createStateSelector(createEmptyDrawable(), createRightRoundedSolidDrawable(Utils.dp2px(MicroContext.getApplication(), 19.0f)));
    }

    /**
     * The pressed and not-pressed sets cover every state, so drawableChecked shows only while
     * pressed.
     */
    public static Drawable createStateSelector(Drawable drawableUncheck, Drawable drawableChecked) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, drawableChecked);
        drawable.addState(new int[]{-android.R.attr.state_pressed}, drawableUncheck);
        return drawable;
    }

    public static GradientDrawable createFullyRoundedSolidDrawable(int radius) {
        int color = MicroContext.getApplication().getResources().getColor(R.color.y);
        // All eight radii are equal, but the fill still fades from the colour on the left to
        // transparent on the right.
        return createGradientDrawable(color, ColorUtil.withAlpha(color, 0.0f), new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
    }
}
