/*
 * Supplies thirteen named theme color strings, each computed by ColorUtil.getColorHex from a color
 * resource in the demo app's R class. The fields are static finals, so every call runs once, when
 * the class is first initialized.
 */
package com.calverex.sensor.charts.core;

import com.calverex.sensor.charts.util.ColorUtil;
import com.calverex.sensor.thingchartsdemo.R;

public class ThemeConstant {
    /**
     * These values are fixed at class initialization, so later changes to what the calls return
     * never reach these fields.
     */
    public static final String themeColor1 = ColorUtil.getColorHex(R.color.a);
    public static final String themeColor2 = ColorUtil.getColorHex(R.color.b);
    public static final String themeColor3 = ColorUtil.getColorHex(R.color.g);
    public static final String themeColor4 = ColorUtil.getColorHex(R.color.g);
    public static final String themeColor5 = ColorUtil.getColorHex(R.color.l);
    public static final String themeColor6 = ColorUtil.getColorHex(R.color.e);
    public static final String themeColor7 = ColorUtil.getColorHex(R.color.f);
    public static final String themeColor8 = ColorUtil.getColorHex(R.color.d);
    public static final String themeColor9 = ColorUtil.getColorHex(R.color.c);
    public static final String themeColor10 = ColorUtil.getColorHex(R.color.h);
    public static final String themeColor11 = ColorUtil.getColorHex(R.color.k);
    public static final String themeColor12 = ColorUtil.getColorHex(R.color.i);
    public static final String themeColor13 = ColorUtil.getColorHex(R.color.j);
}
