/*
 * Carries HSV values as ints, an HSV point as floats, a brightness and a temp; unlike the content
 * beans it has no base class, so it has no position or current object.
 */
package com.calverex.smart.uispecs.component.dialog.bean;

public class ContentTypeLightBackBean {

    private int[] valueHSV;
    private float[] pointHSV;

    private int brightness;
    private int temp;

    public int getBrightness() {
        return brightness;
    }

    /**
     * Throws NullPointerException until setPointHSV is called.
     */
    public float[] getPointHSV() {
        return pointHSV.clone();
    }

    public int getTemp() {
        return temp;
    }

    public int[] getValueHSV() {
        return valueHSV.clone();
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public void setPointHSV(float[] pointHSV) {
        this.pointHSV = pointHSV.clone();
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public void setValueHSV(int[] valueHSV) {
        this.valueHSV = valueHSV.clone();
    }
}
