package com.calverex.smart.theme.config.bean;

/** One mode of the theme (the dark one, under "black_theme"): its colours. */
public class ThemeBean {
    private ColorBean colors = new ColorBean();

    public ColorBean getColors() { return colors; }
    public void setColors(ColorBean colors) { this.colors = colors; }
}
