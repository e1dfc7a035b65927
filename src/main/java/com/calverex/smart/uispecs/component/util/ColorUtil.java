/*
 * Builds colour state lists for checkable controls and does ARGB arithmetic, scaling alpha and
 * blending two colours channel by channel.
 */
package com.calverex.smart.uispecs.component.util;

import android.content.res.ColorStateList;
import android.graphics.Color;

import androidx.annotation.ColorInt;

public class ColorUtil {
    /**
     * ColorStateList returns the colour of the first row whose states all match, and a negative
     * entry means the state must be absent. So the two leading rows override the pressed and
     * checked rows after them, and the last two rows act as fallbacks. Checked rows derive from
     * normalColor by integer addition of a constant; unchecked rows use fixed colours.
     */
    public static ColorStateList createStateColorList(int normalColor) {
        return new ColorStateList(new int[][]{new int[]{-16842910, android.R.attr.state_checked}, new int[]{-16842910}, new int[]{android.R.attr.state_checked, android.R.attr.state_pressed}, new int[]{-android.R.attr.state_checked, android.R.attr.state_pressed}, new int[]{android.R.attr.state_checked}, new int[]{-android.R.attr.state_checked}}, new int[]{normalColor - -520093696, 268435456, normalColor - -805306368, 536870912, normalColor - -805306368, 536870912});
    }

    /**
     * The same first-match order applies. Here the pressed rows and the first row derive from
     * color, the plain checked row forces color fully opaque, and the rest are fixed.
     */
    public static ColorStateList createOutlineColorStateList(int color) {
        return new ColorStateList(new int[][]{new int[]{-16842910, android.R.attr.state_checked}, new int[]{-16842910}, new int[]{android.R.attr.state_pressed, -android.R.attr.state_checked}, new int[]{android.R.attr.state_pressed, android.R.attr.state_checked}, new int[]{android.R.attr.state_checked}, new int[]{-android.R.attr.state_checked}}, new int[]{color - -1442840576, -4539718, color - -1728053248, color - -1728053248, color | 0xff000000, -1118482});
    }

    /**
     * Scales the existing alpha rather than replacing it: 0xFF336699 with 0.2 gives round(255 ×
     * 0.2) = 51, so 0x33336699.
     */
    public static int withAlpha(int baseColor, float alpha) {
        return Math.round(Color.alpha(baseColor) * alpha) << 24 | (baseColor & 0xffffff);
    }

    /**
     * ratio weights color1: 1 gives color1 and 0 gives color2. Reds of 200 and 100 at 0.25 blend
     * to 0.25×200 + 0.75×100 = 125. Input alphas are dropped and the result is opaque.
     */
    public static int blendColors(@ColorInt int color1, @ColorInt int color2, float ratio) {
        int[] newColor = {blendChannel(Color.red(color1), Color.red(color2), ratio), blendChannel(Color.green(color1), Color.green(color2), ratio), blendChannel(Color.blue(color1), Color.blue(color2), ratio)};
        return Color.argb(255, newColor[0], newColor[1], newColor[2]);
    }

    private static int blendChannel(float c1, float c2, float ratio) {
        return Math.round((c1 * ratio) + ((1.0f - ratio) * c2));
    }
}
