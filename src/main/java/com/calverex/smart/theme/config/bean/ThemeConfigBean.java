/*
 * Is the root object that fastjson binds a theme config into, with each field mapped from the
 * snake_case key named in its @JSONField. The dark mode nests its own ColorBean inside a
 * ThemeBean. The corner and alpha sections stay open maps.
 */
package com.calverex.smart.theme.config.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.HashMap;
import java.util.Map;

/** The theme configuration (ui_theme_config.json): the light colours, the dark theme, corners and alphas. */
public class ThemeConfigBean {
    /**
     * Starts null, as colorAlpha and customCornerValuesBean also do, so callers must handle a
     * config without this key.
     */
    @JSONField(name = "corner")
    private CornerBean corner;
    /**
     * Starts as an empty bean, so a config without "colors" still yields a ColorBean, whose fields
     * are all null.
     */
    @JSONField(name = "colors")
    private ColorBean colors = new ColorBean();
    @JSONField(name = "black_theme")
    private ThemeBean blackTheme = new ThemeBean();
    @JSONField(name = "color_alpha")
    private ColorAlphaBean colorAlpha;
    @JSONField(name = "custom_colors")
    private Map<String, String> customColors = new HashMap<>();
    /**
     * The JSON key differs from the property name; the annotation is what binds
     * "custom_corner_values" here.
     */
    @JSONField(name = "custom_corner_values")
    private CustomCornerValuesBean customCornerValuesBean;

    public CornerBean getCorner() { return corner; }
    public void setCorner(CornerBean corner) { this.corner = corner; }
    public ColorBean getColors() { return colors; }
    public void setColors(ColorBean colors) { this.colors = colors; }
    public ThemeBean getBlackTheme() { return blackTheme; }
    public void setBlackTheme(ThemeBean blackTheme) { this.blackTheme = blackTheme; }
    public ColorAlphaBean getColorAlpha() { return colorAlpha; }
    public void setColorAlpha(ColorAlphaBean colorAlpha) { this.colorAlpha = colorAlpha; }
    public Map<String, String> getCustomColors() { return customColors; }
    public void setCustomColors(Map<String, String> customColors) { this.customColors = customColors; }
    public CustomCornerValuesBean getCustomCornerValuesBean() { return customCornerValuesBean; }
    public void setCustomCornerValuesBean(CustomCornerValuesBean customCornerValuesBean) { this.customCornerValuesBean = customCornerValuesBean; }
}
