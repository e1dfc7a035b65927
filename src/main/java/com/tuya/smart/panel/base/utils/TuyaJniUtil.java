package com.tuya.smart.panel.base.utils;

import android.graphics.Color;

/**
 * A light's white mode as a colour: the temperature (0 warm .. 1000 cold) mixes warm white
 * (255, 147, 41) with cold white (201, 226, 255), and the brightness (0 .. 1000) scales it.
 */
public final class TuyaJniUtil {

    private TuyaJniUtil() {
    }

    public static int getWhiteModeColor(int brightness, int temperature) {
        float t = Math.max(0, Math.min(1000, temperature)) / 1000f;
        float b = Math.max(0, Math.min(1000, brightness)) / 1000f;
        int r = Math.round((255 + (201 - 255) * t) * b);
        int g = Math.round((147 + (226 - 147) * t) * b);
        int bl = Math.round((41 + (255 - 41) * t) * b);
        return Color.rgb(r, g, bl);
    }
}
