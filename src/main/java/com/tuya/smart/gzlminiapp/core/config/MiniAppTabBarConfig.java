/*
 * Holds tab bar styling and its item list, resolving colour strings when they are read. Colour
 * getters fill an empty field from theme values and write resolved results back, so repeated reads
 * return the stored result. Colour setters pass input through ColorParser.normalize, while
 * borderStyle is stored as given.
 */
package com.tuya.smart.gzlminiapp.core.config;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.calverex.smart.theme.ThingTheme;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.ColorParser;
import unnamed.ColorUtil;
import unnamed.ThemeColorResolver;

@Keep
public class MiniAppTabBarConfig implements Serializable {
    private String backgroundColor;
    private String borderStyle;
    private String color;
    /**
     * Index defaults to 0 and the list to an empty ArrayList, but setList can replace the list
     * with null, and getList returns the stored list itself.
     */
    private int index = 0;
    private List<MiniAppTabBarItem> list = new ArrayList<>();
    private String selectedColor;

    /**
     * Unlike the other colour getters, every non-empty value goes through resolveColor, not only
     * --tyui- ones; an empty value takes the B1().getN1() theme colour.
     */
    public String getBackgroundColor() {
        if (TextUtils.isEmpty(this.backgroundColor)) {
            this.backgroundColor = ColorUtil.INSTANCE.colorToString(ThingTheme.INSTANCE.B1().getN1());
        } else {
            this.backgroundColor = ThemeColorResolver.INSTANCE.resolveColor(this.backgroundColor);
        }
        return this.backgroundColor;
    }

    /**
     * Reads borderStyle without writing back. Black and white give fixed hex, a --tyui- value
     * gives its resolved colour lowercased, and anything else, empty included, gives an empty
     * string. Once getBorderStyle has stored light or dark, this method returns an empty string.
     */
    public String getBorderColor() {
        String borderColor = "";
        if (!TextUtils.isEmpty(this.borderStyle)) {
            if ("black".equals(this.borderStyle)) {
                return "#000000";
            }
            if ("white".equals(this.borderStyle)) {
                return "#ffffff";
            }
            if (this.borderStyle.startsWith("--tyui-")) {
                return ThemeColorResolver.INSTANCE.resolveColor(this.borderStyle).toLowerCase();
            }
        }
        return borderColor;
    }

    /**
     * Keeps black and white; anything else, null included, is stored back as light or dark
     * according to isLightColor.
     */
    public String getBorderStyle() {
        if (!"black".equals(this.borderStyle) && !"white".equals(this.borderStyle)) {
            this.borderStyle = ColorUtil.INSTANCE.isLightColor(ThemeColorResolver.INSTANCE.parseColor(this.borderStyle)) ? "light" : "dark";
        }
        return this.borderStyle;
    }

    /**
     * An empty value falls back to the B1().getN3() theme colour, while the empty fallback in
     * getSelectedColor uses getN1.
     */
    public String getColor() {
        if (TextUtils.isEmpty(this.color)) {
            this.color = ColorUtil.INSTANCE.colorToString(ThingTheme.INSTANCE.B1().getN3());
        } else if (this.color.startsWith("--tyui-")) {
            this.color = ThemeColorResolver.INSTANCE.resolveColor(this.color);
        }
        return this.color;
    }

    public int getIndex() {
        return this.index;
    }

    public List<MiniAppTabBarItem> getList() {
        return this.list;
    }

    public String getSelectedColor() {
        if (TextUtils.isEmpty(this.selectedColor)) {
            this.selectedColor = ColorUtil.INSTANCE.colorToString(ThingTheme.INSTANCE.B1().getN1());
        } else if (this.selectedColor.startsWith("--tyui-")) {
            this.selectedColor = ThemeColorResolver.INSTANCE.resolveColor(this.selectedColor);
        }
        return this.selectedColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = ColorParser.normalize(backgroundColor);
    }

    public void setBorderStyle(String borderStyle) {
        this.borderStyle = borderStyle;
    }

    public void setColor(String color) {
        this.color = ColorParser.normalize(color);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setList(List<MiniAppTabBarItem> list) {
        this.list = list;
    }

    public void setSelectedColor(String selectedColor) {
        this.selectedColor = ColorParser.normalize(selectedColor);
    }
}
