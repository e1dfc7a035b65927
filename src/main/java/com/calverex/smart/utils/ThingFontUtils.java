package com.calverex.smart.utils;

import android.graphics.Typeface;
import android.text.TextUtils;

import com.calverex.smart.theme.config.type.DimenType;

/**
 * Reads a theme font written as "size-weight", e.g. "T1-R": the size is one of the theme's text
 * sizes (T1..T6) or a number of dp, the weight R (regular), M or B (bold). An unknown size reads as 0.
 */
public class ThingFontUtils {

    private ThingFontUtils() {
    }

    /** {size in dp, Typeface style}. */
    public static int[] parseFont(String font) {
        float[] parsed = parseFontSize(font);
        return new int[]{Math.round(parsed[0]), (int) parsed[1]};
    }

    /** {size in dp, Typeface style}. */
    public static float[] parseFontSize(String font) {
        float size = 0;
        int style = Typeface.NORMAL;
        if (!TextUtils.isEmpty(font)) {
            String[] parts = font.trim().split("-");
            DimenType type = DimenType.of(parts[0]);
            if (type != null) {
                size = type.getDp();
            } else {
                try {
                    size = Float.parseFloat(parts[0]);
                } catch (NumberFormatException ignored) {
                    size = 0;
                }
            }
            if (parts.length > 1 && ("B".equalsIgnoreCase(parts[1]) || "M".equalsIgnoreCase(parts[1]))) {
                style = Typeface.BOLD;
            }
        }
        return new float[]{size, style};
    }
}
