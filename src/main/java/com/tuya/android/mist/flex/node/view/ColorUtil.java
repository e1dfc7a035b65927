/*
 * Scales the alpha byte of a packed ARGB color by a 0–255 factor, and classifies a color's alpha
 * with the values of PixelFormat's OPAQUE, TRANSPARENT and TRANSLUCENT.
 */
package com.tuya.android.mist.flex.node.view;

public class ColorUtil {
    public static int multiplyColorAlpha(int color, int alpha) {
        if (alpha == 255) {
            return color;
        } else if (alpha == 0) {
            return color & 0x00FFFFFF;
        }
        // Adding alpha>>7 lets >>8 stand in for /255: alpha 128 becomes 129, and a color alpha of
        // 255 gives 255*129>>8 = 128.
        alpha = alpha + (alpha >> 7);
        int dst = (color >>> 24) * alpha >> 8;
        return (color & 0x00FFFFFF) | (dst << 24);
    }

    public static int getOpacityFromColor(int color) {
        switch (color >>> 24) {
            case 255:
                return -1;
            case 0:
                return -2;
            default:
                return -3;
        }
    }
}
