/*
 * Describes a color-temperature curve for one business entity, identified by bizId and bizType, as
 * an ordered list of KeyPoint samples.
 */
package com.calverex.light.android.scene.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class ThingLightColorKeyPointBean implements Serializable {

    private String bizId;
    private int bizType;
    /**
     * Stays null until setKeyPoints is called; the getter returns the stored list itself, so
     * changes made through it show up in this bean.
     */
    private List<KeyPoint> keyPoints;

    public String getBizId() {
        return bizId;
    }

    public int getBizType() {
        return bizType;
    }

    public List<KeyPoint> getKeyPoints() {
        return keyPoints;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setKeyPoints(List<KeyPoint> keyPoints) {
        this.keyPoints = keyPoints;
    }

    /**
     * One sample on the curve: a color-temperature value paired with a percent value, both plain
     * ints with no range check.
     */
    @Keep
    public static class KeyPoint implements Serializable {
        private int colorTempValue;
        private int percentValue;

        public int getColorTempValue() {
            return colorTempValue;
        }

        public int getPercentValue() {
            return percentValue;
        }

        public void setColorTempValue(int colorTempValue) {
            this.colorTempValue = colorTempValue;
        }

        public void setPercentValue(int percentValue) {
            this.percentValue = percentValue;
        }
    }
}
