/*
 * Holds the drawing settings of a banner's page indicator (colours, dot widths and radii, stroke,
 * orientation, gravity, padding and looping) and the page state it draws. Every setter returns the
 * same instance, so calls can be chained. Getters hand back the stored values, except getPadding,
 * which creates a default on first use.
 */
package com.tuya.smart.advertisement.banner.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.IndicatorDefaults;

/**
 * Indicator attribute
 */

public class IndicatorConfig {

    /**
     * Holds four side insets. The constructors chain from no arguments to the default uniform
     * value, and from one uniform value to all four sides.
     */
    public static class Padding {
        public int left;
        public int top;
        public int right;
        public int bottom;
        public Padding() {
            this(IndicatorDefaults.DEFAULT_PADDING);
        }

        /**
         * For example, new Padding(8) sets left, top, right and bottom all to 8.
         */
        public Padding(int padding) {
            this(padding, padding, padding, padding);
        }

        public Padding(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

    private Padding padding;
    //  normal
    private int normalColor;
    //  selected color
    private int selectedColor;
    //  normal width
    private int normalWidth = IndicatorDefaults.DEFAULT_NORMAL_WIDTH;
    //  selected width
    private int selectedWidth = IndicatorDefaults.DEFAULT_SELECTED_WIDTH;
    //  normal radius
    private int normalRadius = IndicatorDefaults.DEFAULT_NORMAL_RADIUS;
    // stroke width
    private int strokeWidth = IndicatorDefaults.DEFAULT_STROKE_WIDTH;
    //  direction
    private int orientation = 1;

    private int gravity = -1;

    private boolean loop = true;

    private int selectedRadius = IndicatorDefaults.DEFAULT_SELECTED_RADIUS;
    private int radius = IndicatorDefaults.DEFAULT_RADIUS;
    /**
     * Creates the default Padding lazily, so this never returns null. Even after setPadding(null),
     * the next call installs a fresh default.
     */
    public Padding getPadding() {
        if (this.padding == null) {
            setPadding(new Padding());
        }
        return padding;
    }
    public IndicatorConfig setPadding(Padding padding) {
        // Stores the caller's object itself, so later changes to its fields show through
        // getPadding.
        this.padding = padding;
        return this;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public IndicatorConfig setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        return this;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public IndicatorConfig setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public int getGravity() {
        return gravity;
    }

    public IndicatorConfig setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public int getNormalWidth() {
        return normalWidth;
    }

    public IndicatorConfig setNormalWidth(int normalWidth) {
        this.normalWidth = normalWidth;
        return this;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public IndicatorConfig setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        return this;
    }

    public int getSelectedWidth() {
        return selectedWidth;
    }

    public IndicatorConfig setSelectedWidth(int selectedWidth) {
        this.selectedWidth = selectedWidth;
        return this;
    }

    public int getNormalRadius() {
        return normalRadius;
    }

    public IndicatorConfig setNormalRadius(int normalRadius) {
        this.normalRadius = normalRadius;
        return this;
    }

    public int getOrientation() {
        return orientation;
    }

    public IndicatorConfig setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public boolean getLoop() {
        return this.loop;
    }

    public IndicatorConfig setLoop(boolean loop) {
        this.loop = loop;
        return this;
    }

    public IndicatorConfig setSelectedRadius(int selectedRadius) {
        this.selectedRadius = selectedRadius;
        return this;
    }

    public IndicatorConfig setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    // The banner's pages as its indicator draws them: how many, the current one, whether it shows,
    // its margins in the banner and the gap between dots (the dots' sizes are the widths above).
    private int pageCount;
    private int currentPage;
    private boolean indicatorVisible = true;
    /**
     * All four margins start at zero.
     */
    private Padding margins = new Padding(0);
    /**
     * The gap between dots defaults to the same value as the default normal dot width.
     */
    private int spacing = IndicatorDefaults.DEFAULT_NORMAL_WIDTH;

    public int getPageCount() {
        return pageCount;
    }

    public IndicatorConfig setPageCount(int pageCount) {
        this.pageCount = pageCount;
        return this;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public IndicatorConfig setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        return this;
    }

    public boolean isIndicatorVisible() {
        return indicatorVisible;
    }

    /**
     * Returns the live object, so changing its fields changes this config's margins directly.
     */
    public Padding getMargins() {
        return margins;
    }

    /**
     * Size and width share one field, so setNormalWidth changes what this returns.
     */
    public int getNormalSize() {
        return normalWidth;
    }

    /**
     * This likewise reads selectedWidth, so the selected size follows setSelectedWidth.
     */
    public int getSelectedSize() {
        return selectedWidth;
    }

    public int getSpacing() {
        return spacing;
    }

    /**
     * With source retention the compiler drops this annotation, so it serves source-level checks
     * only and is absent at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Direction{
    }
}
