/*
 * Represents a widget size as a style name plus a scale, with shared presets and a parse method
 * that rebuilds a style from a stored name. Tiny and small styles carry their scale in the name,
 * so the name alone records the scale, while middle, large and custom keep a plain name. parse
 * returns the preset for a bare name, a fresh instance for a suffixed name and a custom style
 * otherwise, so styles should be compared by name rather than by identity.
 */
package com.zenlanex.smart.gzlminiapp.widget.sdk;

import android.text.TextUtils;

public class GodzillaMiniWidgetStyle {
    //tiny样式
    public static final GodzillaMiniWidgetStyle TINY_HALF = ofTiny(0.5f);
    public static final GodzillaMiniWidgetStyle TINY_THREE_QUARTER = ofTiny(0.75f);
    public static final GodzillaMiniWidgetStyle TINY_NORMAL = ofTiny(1.0f);
    public static final GodzillaMiniWidgetStyle TINY_ONE_AND_HALF = ofTiny(1.5f);
    //small样式
    public static final GodzillaMiniWidgetStyle SMALL_HALF = ofSmall(0.5f);
    public static final GodzillaMiniWidgetStyle SMALL_THREE_QUARTER = ofSmall(0.75f);
    public static final GodzillaMiniWidgetStyle SMALL_NORMAL = ofSmall(1.0f);
    public static final GodzillaMiniWidgetStyle SMALL_ONE_AND_HALF = ofSmall(1.5f);
    //middle、large
    public static final GodzillaMiniWidgetStyle MIDDLE = new GodzillaMiniWidgetStyle(StyleName.MIDDLE, 0.5f);
    public static final GodzillaMiniWidgetStyle LARGE = new GodzillaMiniWidgetStyle(StyleName.LARGE, 1.0f);

    private final String styleName;
    private final float scale;

    public static GodzillaMiniWidgetStyle ofCustom(float scale) {
        return new GodzillaMiniWidgetStyle(StyleName.CUSTOM, scale);
    }

    protected GodzillaMiniWidgetStyle(String styleName, float scale) {
        if (TextUtils.equals(styleName, StyleName.TINY) || TextUtils.equals(styleName, StyleName.SMALL)) {
            // A scale of exactly 1 gives the suffix "_1"; any other scale uses the float's string
            // form, so 0.5 gives "tiny_0.5" and 1.0 gives "tiny_1" rather than "tiny_1.0".
            if (scale == 1f) {
                this.styleName = styleName + "_1";
            } else {
                this.styleName = styleName + "_" + scale;
            }
        } else {
            this.styleName = styleName;
        }
        this.scale = scale;
    }

    public static class StyleName {
        public static final String TINY = "tiny";
        public static final String SMALL = "small";
        public static final String MIDDLE = "middle";
        public static final String LARGE = "large";
        public static final String CUSTOM = "custom";
    }

    private static GodzillaMiniWidgetStyle ofTiny(float percent) {
        return new GodzillaMiniWidgetStyle(StyleName.TINY, percent);
    }

    private static GodzillaMiniWidgetStyle ofSmall(float percent) {
        return new GodzillaMiniWidgetStyle(StyleName.SMALL, percent);
    }

    /**
     * 根据名称还原style
     */
    public static GodzillaMiniWidgetStyle parse(String styleName) {
        // A null name yields MIDDLE.
        if (styleName == null) return GodzillaMiniWidgetStyle.MIDDLE;
        GodzillaMiniWidgetStyle style;
        if (styleName.contains("_")) {
            // The part after the first underscore is the scale, e.g. "small_0.75" gives 0.75;
            // "small_" has no second part and "small_x" is not a number, so both yield a custom
            // style with scale 0.
            final String[] split = styleName.split("_");
            float scale;
            try {
                scale = Float.parseFloat(split[1]);
            } catch (Exception e) {
                e.printStackTrace();
                return GodzillaMiniWidgetStyle.ofCustom(0);
            }
            // The full suffixed name is passed on, and since it no longer equals tiny or small,
            // the constructor adds no second suffix.
            style = new GodzillaMiniWidgetStyle(styleName, scale);
        } else if (TextUtils.equals(styleName, StyleName.TINY)) {
            style = GodzillaMiniWidgetStyle.TINY_NORMAL;
        } else if (TextUtils.equals(styleName, StyleName.SMALL)) {
            style = GodzillaMiniWidgetStyle.SMALL_NORMAL;
        } else if (TextUtils.equals(styleName, StyleName.MIDDLE)) {
            style = GodzillaMiniWidgetStyle.MIDDLE;
        } else if (TextUtils.equals(styleName, StyleName.LARGE)) {
            style = GodzillaMiniWidgetStyle.LARGE;
        } else {
            // Any other name is read as a bare number for a custom style, e.g. "0.8" gives scale
            // 0.8; unparseable text, the empty string included, gives scale 0.
            try {
                float scale = Float.parseFloat(styleName);
                style = GodzillaMiniWidgetStyle.ofCustom(scale);
            } catch (Exception e) {
                e.printStackTrace();
                return GodzillaMiniWidgetStyle.ofCustom(0);
            }
        }
        return style == null ? MIDDLE : style;
    }

    public String getStyleName() {
        return styleName;
    }

    public float getScale() {
        return scale;
    }

}
