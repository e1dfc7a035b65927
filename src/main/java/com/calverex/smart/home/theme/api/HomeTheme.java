package com.calverex.smart.home.theme.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.calverex.smart.theme.config.bean.ColorAlphaBean;
import com.calverex.smart.theme.config.bean.ColorBean;
import com.calverex.smart.theme.config.bean.CornerBean;
import com.calverex.smart.theme.config.bean.CustomCornerValuesBean;
import com.calverex.smart.theme.config.bean.ThemeBean;
import com.calverex.smart.theme.config.bean.ThemeConfigBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeTheme {
    public static final String INFINITE = "INFINITE";
    @JSONField(name = "background_images")
    private List<String> backgroundImages;
    /**
     * Unlike its neighbours, this list has no JSONField name, so fastjson maps it under its
     * default property name rather than a snake_case key.
     */
    private List<String> darkBackgroundImages;
    /**
     * Keeps 1 when the JSON has no alpha key; tabAlpha below follows the same rule.
     */
    private float alpha = 1f;
    private int style;
    @JSONField(name = "start_time")
    private String startTime;
    @JSONField(name = "end_time")
    private String endTime;
    @JSONField(name = "background_image_mask_color")
    private String backgroundImageMaskColor;
    @JSONField(name = "dark_background_image_mask_color")
    private String darkBackgroundImageMaskColor;
    @JSONField(name = "tab_images")
    private List<TabIcon> tabImages;
    @JSONField(name = "corner")
    private CornerBean corner;
    @JSONField(name = "colors")
    private ColorBean colors;
    @JSONField(name = "home_add_image")
    private String homeAddImage;
    @JSONField(name = "black_theme")
    private ThemeBean blackTheme;
    @JSONField(name = "color_alpha")
    private ColorAlphaBean colorAlpha;
    @JSONField(name = "custom_colors")
    private Map<String, String> customColors = new HashMap<>();
    @JSONField(name = "custom_corner_values")
    private CustomCornerValuesBean customCornerValuesBean;
    @JSONField(name = "tab_alpha")
    private float tabAlpha = 1f;
    @JSONField(name = "tab_background_image")
    private String tabBackgroundImage;

    /**
     * Creates the list on first use, so a theme that never had background images keeps a null list
     * until something is added; null and duplicate entries are appended as given.
     */
    public void addBackgroundImage(String image) {
        if (backgroundImages == null) {
            backgroundImages = new ArrayList<>();
        }
        backgroundImages.add(image);
    }

    /**
     * Fills the last TabIcon's normal slot, then its selected slot, and only then starts a new
     * TabIcon, so images must arrive as normal then selected for each tab. Calls with a, b, c give
     * [{a, b}, {c, null}]. A slot counts as empty while it is null, so passing null leaves the
     * slot open and the next call fills it again.
     */
    public void addTabImage(String image) {
        if (tabImages == null) {
            tabImages = new ArrayList<>();
        }
        // An empty list gets one blank TabIcon so that the read of the last entry below always has
        // an element.
        if (tabImages.size() == 0) {
            tabImages.add(new TabIcon());
        }

        TabIcon last = tabImages.get(tabImages.size() - 1);
        if (last.normalImage == null) {
            last.normalImage = image;
        } else if (last.selectedImage == null) {
            last.selectedImage = image;
        } else {
            TabIcon newTab = new TabIcon();
            newTab.normalImage = image;
            tabImages.add(newTab);
        }

    }

    /**
     * The JSON produced carries no background or tab images, times, style, alpha or tabAlpha; only
     * the six styling values set below reach it.
     */
    public String convert() {
        ThemeConfigBean themeConfigBean = new ThemeConfigBean();
        themeConfigBean.setCorner(corner);
        themeConfigBean.setColors(colors);
        themeConfigBean.setColorAlpha(colorAlpha);
        themeConfigBean.setBlackTheme(blackTheme);
        themeConfigBean.setCustomColors(customColors);
        themeConfigBean.setCustomCornerValuesBean(customCornerValuesBean);
        return JSON.toJSONString(themeConfigBean);
    }

    public float getAlpha() {
        return alpha;
    }

    public String getBackgroundImageMaskColor() {
        return backgroundImageMaskColor;
    }

    public List<String> getBackgroundImages() {
        return backgroundImages;
    }

    public ThemeBean getBlackTheme() {
        return blackTheme;
    }

    public ColorAlphaBean getColorAlpha() {
        return colorAlpha;
    }

    public ColorBean getColors() {
        return colors;
    }

    public CornerBean getCorner() {
        return corner;
    }

    public Map<String, String> getCustomColors() {
        return customColors;
    }

    public CustomCornerValuesBean getCustomCornerValuesBean() {
        return customCornerValuesBean;
    }

    public String getDarkBackgroundImageMaskColor() {
        return darkBackgroundImageMaskColor;
    }

    public List<String> getDarkBackgroundImages() {
        return darkBackgroundImages;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getHomeAddImage() {
        return homeAddImage;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStyle() {
        return style;
    }

    public float getTabAlpha() {
        return tabAlpha;
    }

    public String getTabBackgroundImage() {
        return tabBackgroundImage;
    }

    public List<TabIcon> getTabImages() {
        return tabImages;
    }

    /**
     * The result rests entirely on ExtKt.isHomeThemeEnabled and the two time strings; no other
     * field affects it.
     */
    public boolean isEnable() {
        return ExtKt.isHomeThemeEnabled(startTime, endTime);
    }

    public Boolean isTabImagesAllBuiltIn() {
        boolean exists = false;
        List<TabIcon> tabIcons = tabImages;
        if (tabIcons != null) {
            for (TabIcon tabIcon : tabIcons) {
                if (tabIcon == null) {
                    continue;
                }

                boolean isCustomNormal = tabIcon.normalImage != null && !tabIcon.normalImage.startsWith("res://");
                boolean isCustomSelected = tabIcon.selectedImage != null && !tabIcon.selectedImage.startsWith("res://");
                // exists is reassigned for each tab rather than accumulated; the break right after
                // it stops a later tab from overwriting a true value.
                exists = isCustomNormal || isCustomSelected;
                if (exists) {
                    break;
                }
            }
        }

        return !exists;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setBackgroundImageMaskColor(String backgroundImageMaskColor) {
        this.backgroundImageMaskColor = backgroundImageMaskColor;
    }

    public void setBackgroundImages(List<String> backgroundImages) {
        this.backgroundImages = backgroundImages;
    }

    public void setBlackTheme(ThemeBean blackTheme) {
        this.blackTheme = blackTheme;
    }

    public void setColorAlpha(ColorAlphaBean colorAlpha) {
        this.colorAlpha = colorAlpha;
    }

    public void setColors(ColorBean colors) {
        this.colors = colors;
    }

    public void setCorner(CornerBean corner) {
        this.corner = corner;
    }

    public void setCustomColors(Map<String, String> customColors) {
        this.customColors = customColors;
    }

    public void setCustomCornerValuesBean(CustomCornerValuesBean customCornerValuesBean) {
        this.customCornerValuesBean = customCornerValuesBean;
    }

    public void setDarkBackgroundImageMaskColor(String darkBackgroundImageMaskColor) {
        this.darkBackgroundImageMaskColor = darkBackgroundImageMaskColor;
    }

    public void setDarkBackgroundImages(List<String> darkBackgroundImages) {
        this.darkBackgroundImages = darkBackgroundImages;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setHomeAddImage(String homeAddImage) {
        this.homeAddImage = homeAddImage;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setTabAlpha(float tabAlpha) {
        this.tabAlpha = tabAlpha;
    }

    public void setTabBackgroundImage(String tabBackgroundImage) {
        this.tabBackgroundImage = tabBackgroundImage;
    }

    public void setTabImages(List<TabIcon> tabImages) {
        this.tabImages = tabImages;
    }

    /**
     * Holds one tab's pair of images. addTabImage writes these private fields directly, which the
     * enclosing class is allowed to do. fastjson maps them to normal_image and selected_image.
     */
    public static class TabIcon {
        @JSONField(name = "normal_image")
        private String normalImage;
        @JSONField(name = "selected_image")
        private String selectedImage;

        public String getNormalImage() {
            return normalImage;
        }

        public String getSelectedImage() {
            return selectedImage;
        }

        public void setNormalImage(String normalImage) {
            this.normalImage = normalImage;
        }

        public void setSelectedImage(String selectedImage) {
            this.selectedImage = selectedImage;
        }
    }
}
