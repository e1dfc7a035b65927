/*
 * Converts string attribute values into ints, floats, longs, booleans, flex keyword indices,
 * FlexDimension values and ARGB colour ints, falling back to a caller-supplied default on empty or
 * unparsable input in most paths. Direction and alignment keywords resolve through lookup maps
 * that static initialisers build once from the key arrays. parseDimension relies on parseFloat for
 * the numeric part and records the unit in the dimension's type. getHtmlColor tries hex notations
 * first, then built-in colour names, then "@color/" resources, and returns transparent when none
 * apply.
 */
package com.tuya.smart.litho.mist.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.tuya.smart.litho.mist.flex.FlexDimension;

import java.util.HashMap;
import java.util.Locale;

public class FlexParseUtil {

    /**
     * Tolerance for floatsEqual; differences below this count as equal.
     */
    private static final float EPSILON = 0.00001f;
    static final String[] KEYS_FLEX_DIRECTION = new String[]{"horizontal", "vertical", "horizontal-reverse", "vertical-reverse"};
    /**
     * Filled from the array, so each keyword maps to its array index, e.g. "vertical" -> 1 and
     * "vertical-reverse" -> 3.
     */
    static final HashMap<String, Integer> sFlexDirectionMap = new HashMap<String, Integer>() {
        {
            for (int i = 0; i < KEYS_FLEX_DIRECTION.length; i++) {
                put(KEYS_FLEX_DIRECTION[i], i);
            }
        }
    };

    static final String[] KEYS_FLEX_ALIGN = new String[]{"inherit", "stretch", "start", "center", "end", "space-between", "space-around", "baseline"};
    /**
     * Same index scheme as the direction map: "center" -> 3, "baseline" -> 7.
     */
    static final HashMap<String, Integer> sFlexAlignMap = new HashMap<String, Integer>() {
        {
            for (int i = 0; i < KEYS_FLEX_ALIGN.length; i++) {
                put(KEYS_FLEX_ALIGN[i], i);
            }
        }
    };

    /**
     * NaN equals only NaN; otherwise the absolute difference must be under EPSILON, so 1.0f and
     * 1.000001f compare equal.
     */
    public static boolean floatsEqual(float f1, float f2) {
        if (Float.isNaN(f1) || Float.isNaN(f2)) {
            return Float.isNaN(f1) && Float.isNaN(f2);
        }

        return Math.abs(f2 - f1) < EPSILON;
    }

    public static int parseIntValue(String v, int defaultValue) {
        if (TextUtils.isEmpty(v)) {
            return defaultValue;
        }
        // Throwable is caught, so overflowing input such as "3000000000" returns the default
        // instead of throwing.
        try {
            return Integer.parseInt(v);
        } catch (Throwable e) {
        }
        return defaultValue;
    }

    public static FlexDimension parseDimension(String v, FlexDimension defaultValue) {
        if (TextUtils.isEmpty(v)) {
            return defaultValue;
        }
        // "auto" returns FlexDimension.AUTO() without touching the passed default.
        if (v.equals("auto")) {
            return FlexDimension.AUTO();
        }
        // Fallback number used when the numeric part fails to parse: the default's current value,
        // or 0 when there is no default.
        float f = defaultValue != null ? defaultValue.value : 0;
        // type: 2 = px, 1 = percent, 0 = plain value
        int type;
        if (v.endsWith("px") || v.endsWith("PX")) {
            // Pixel values are truncated: "12.7px" -> 12 with type 2, "50%" -> 50 with type 1,
            // "1.5" -> 1.5 with type 0; a mixed-case suffix like "Px" goes to the plain branch,
            // where parsing fails and f keeps its fallback.
            f = (int) parseFloat(v.substring(0, v.length() - 2), f);
            type = 2;
        } else if (v.endsWith("%")) {
            f = parseFloat(v.substring(0, v.length() - 1), f);
            type = 1;
        } else {
            f = parseFloat(v, f);
            type = 0;
        }
        // A non-null default is mutated in place and returned, so any other holder of that object
        // sees the new type and value.
        if (defaultValue == null) {
            defaultValue = new FlexDimension(f, type);
        } else {
            defaultValue.type = type;
            defaultValue.value = f;
        }
        return defaultValue;
    }

    public static float parseFloat(String v, float defaultValue) {
        if (TextUtils.isEmpty(v)) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(v);
        } catch (NumberFormatException e) {

        }
        return defaultValue;
    }

    public static boolean parseBoolean(String v, boolean defaultValue) {
        if (TextUtils.isEmpty(v)) {
            return defaultValue;
        }
        // Any non-empty value other than exactly "true" yields false whatever the default; "TRUE"
        // -> false.
        return "true".equals(v);
    }

    public static long parseLong(String v, long defaultValue) {
        if (TextUtils.isEmpty(v)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(v);
        } catch (Throwable e) {
        }
        return defaultValue;
    }

    public static int parseFlexDirection(String v, int defaultValue) {
        // Exact, case-sensitive key match; null or unknown keys give the default.
        Integer ret = sFlexDirectionMap.get(v);
        return ret != null ? ret : defaultValue;
    }

    public static int parseFlexAlign(String v, int defaultValue) {
        Integer ret = sFlexAlignMap.get(v);
        return ret != null ? ret : defaultValue;
    }

    /**
     * Keys are lowercase; aliases share one constant, and "nil" and "null" map to 0, the same int
     * as Color.TRANSPARENT.
     */
    private static final HashMap<String, Integer> sColorNameMap;

    static {
        sColorNameMap = new HashMap<String, Integer>() {
            {
                put("black", Color.BLACK);
                put("darkgray", Color.DKGRAY);
                put("gray", Color.GRAY);
                put("lightgray", Color.LTGRAY);
                put("white", Color.WHITE);
                put("red", Color.RED);
                put("green", Color.GREEN);
                put("blue", Color.BLUE);
                put("yellow", Color.YELLOW);
                put("cyan", Color.CYAN);
                put("magenta", Color.MAGENTA);
                put("aqua", Color.CYAN);
                put("fuchsia", Color.MAGENTA);
                put("darkgrey", Color.DKGRAY);
                put("grey", Color.GRAY);
                put("lightgrey", Color.LTGRAY);
                put("lime", Color.GREEN);
                put("maroon", 0xFF800000);
                put("navy", 0xFF000080);
                put("olive", 0xFF808000);
                put("purple", 0xFF800080);
                put("silver", 0xFFC0C0C0);
                put("teal", 0xFF008080);
                put("nil", 0);
                put("null", 0);

            }
        };

    }

    public static int getHtmlColor(@Nullable Context context, String color) {
        if (!TextUtils.isEmpty(color) && color.charAt(0) == '#') {
            // Lengths above 6 go to Color.parseColor, which takes "#RRGGBB" or "#AARRGGBB"; other
            // long forms such as 8 characters fail and return black.
            if (color.length() > 6) {
                try {
                    return Color.parseColor(color);
                } catch (Exception e) {
                    KbdLog.e("unknown color");
                }
                return Color.BLACK;
            } else if (color.length() == 5) {
                // shorthand #ARGB: each digit is doubled
                color = color.substring(1);
                // Each digit is doubled: "#8F80" -> argb(0x88, 0xFF, 0x88, 0x00); a non-hex digit
                // makes Integer.decode throw NumberFormatException out of this method.
                return Color.argb(Integer.decode("0x" + color.charAt(0) + color.charAt(0))
                        , Integer.decode("0x" + color.charAt(1) + color.charAt(1))
                        , Integer.decode("0x" + color.charAt(2) + color.charAt(2))
                        , Integer.decode("0x" + color.charAt(3) + color.charAt(3))
                );
            } else if (color.length() == 4) {
                // shorthand #RGB: each digit is doubled
                color = color.substring(1);
                // "#F80" -> rgb(0xFF, 0x88, 0x00).
                return Color.rgb(
                        Integer.decode("0x" + color.charAt(0) + color.charAt(0)),
                        Integer.decode("0x" + color.charAt(1) + color.charAt(1)),
                        Integer.decode("0x" + color.charAt(2) + color.charAt(2))
                );
            }

        } else if (!TextUtils.isEmpty(color)) {
            // Locale.ROOT keeps lowercasing independent of the device locale, so "Red" finds
            // "red".
            Integer result = sColorNameMap.get(color.toLowerCase(Locale.ROOT));
            if (result != null) {
                return result;
            }
            if (context != null && color.startsWith("@color/")) {
                String virName = color.replace("@color/", "");
                Resources resources = context.getResources();
                // getIdentifier gives 0 for an unknown name; getColor then throws, and the catch
                // falls through to black.
                int resId = resources.getIdentifier(virName, "color", context.getPackageName());
                try {
                    return resources.getColor(resId);
                } catch (Exception e) {
                    KbdLog.e("parse @color/" + color + "failed, error: " + e.getLocalizedMessage());
                }
                return Color.BLACK;
            }

        }

        // Reached for "#" strings of length 1, 2, 3 or 6, unknown names, "@color/" values without
        // a context, and empty input.
        return Color.TRANSPARENT;
    }


}
