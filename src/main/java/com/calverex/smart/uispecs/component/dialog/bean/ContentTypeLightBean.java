/*
 * Stores the current color as floats and the minimum and maximum colors as ints, each copied on
 * both set and get, so later changes to a passed or returned array do not reach the bean.
 */
package com.calverex.smart.uispecs.component.dialog.bean;

public class ContentTypeLightBean extends AbsContentTypeViewBean {

    private float[] colorCurrent;
    private int[] colorMin;
    private int[] colorMax;

    public float[] getColorCurrent() {
        return colorCurrent.clone();
    }

    public int[] getColorMax() {
        return colorMax.clone();
    }

    public int[] getColorMin() {
        return colorMin.clone();
    }

    public void setColorCurrent(float[] colorCurrent) {
        this.colorCurrent = colorCurrent.clone();
    }

    public void setColorMax(int[] colorMax) {
        this.colorMax = colorMax.clone();
    }

    public void setColorMin(int[] colorMin) {
        this.colorMin = colorMin.clone();
    }
}
