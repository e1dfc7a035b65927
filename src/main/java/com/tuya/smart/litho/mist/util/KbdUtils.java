/*
 * Static helpers: an MD5 text digest through MistCore's configured encrypt provider, dp-to-pixel
 * conversion with a cached density, a 500 ms repeated-click guard, and parsing of unit-suffixed
 * dimension strings into pixels via TypedValue.
 */
package com.tuya.smart.litho.mist.util;

import android.content.Context;
import android.util.TypedValue;

import com.tuya.smart.litho.mist.api.MistCore;

public class KbdUtils {
    private static float SCREEN_DENSITY = -1;

    public static String md5Encrypt(String origin) {
        return MistCore.getInstance().getConfig().getEncryptProvider().encryptToText("md5", origin);
    }

    public static int dp2Px(Context context, float dpVal) {
        // Density is read once from the first context passed and cached; a reported 0 is replaced
        // by 1.5. The +0.5 rounds: 3dp at 1.5 gives 4.5 + 0.5 -> 5.
        if (0 >= SCREEN_DENSITY) {
            float density = context.getResources().getDisplayMetrics().density;
            SCREEN_DENSITY = (0 == density ? 1.5f : density);
        }
        return (int) (dpVal * SCREEN_DENSITY + 0.5f);
    }

    private static long lastClickTime;

    /**
     * The timestamp moves only when false is returned, so the 500 ms window runs from the last
     * accepted call; synchronized keeps concurrent callers consistent.
     */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


    static class UnitEntry {
        String name;
        int len;

        int unit;

        UnitEntry(String n, int l, int t) {
            name = n;
            len = l;
            unit = t;
        }
    }

    /**
     * len is the suffix length stripped before parsing; the first entry whose suffix matches is
     * used.
     */
    private static UnitEntry[] UnitNames = new UnitEntry[]{
            new UnitEntry("px", 2, TypedValue.COMPLEX_UNIT_PX),
            new UnitEntry("dip", 3, TypedValue.COMPLEX_UNIT_DIP),
            new UnitEntry("dp", 2, TypedValue.COMPLEX_UNIT_DIP),
            new UnitEntry("sp", 2, TypedValue.COMPLEX_UNIT_SP),
            new UnitEntry("pt", 2, TypedValue.COMPLEX_UNIT_PT),
            new UnitEntry("in", 2, TypedValue.COMPLEX_UNIT_IN),
            new UnitEntry("mm", 2, TypedValue.COMPLEX_UNIT_MM),
    };

    /**
     * Trims, then converts by unit: "12.5sp" -> 12.5 scaled by the display metrics; null, a
     * missing or unknown suffix like "12", or a bad number gives 0.
     */
    public static float parseDimension(Context context, String v) {
        if (v != null) {
            v = v.trim();
            for (UnitEntry unitEntry : UnitNames) {
                if (v.endsWith(unitEntry.name)) {
                    float val;
                    try {
                        val = Float.parseFloat(v.substring(0, v.length() - unitEntry.len));
                    } catch (NumberFormatException e) {
                        return 0f;
                    }
                    return TypedValue.applyDimension(unitEntry.unit, val, context.getResources().getDisplayMetrics());
                }
            }
        }
        return 0;
    }
}
