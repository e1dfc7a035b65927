/*
 * Holds the settings for one music rhythm: brightness and decibel bounds, rhythm and change
 * styles, tone difference, colour data, timing intervals and the constant light value. Each is
 * kept exactly as the data gives it, through plain accessors.
 */
package com.calverex.light.android.scene.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ThingLightSceneMusicParam implements Serializable {

    /**
     * id : 2
     * dpCode :
     * minBrightness : 12300
     * maxBrightness : 12306
     * minDecibel : 33
     * maxDecibel : 99
     * decibelDiff : 9
     * colorRhythmStyle : 864
     * brightnessRhythmStyle : 3
     * changeStyle : 2
     * changeIntensity : 0
     * toneDiff : 678
     * colorData : "2"
     * timeInterval : 5
     * issueInterval : 1
     * constantLight : 1 是否是常亮
     */

    private long id;
    /**
     * dpCode is stored as given, with no lookup or check here.
     */
    private String dpCode;
    /**
     * minBrightness and maxBrightness are independent ints; the setters never compare them, so a
     * pair with the minimum above the maximum is stored as is.
     */
    private int minBrightness;
    private int maxBrightness;
    /**
     * minDecibel and maxDecibel follow the same rule, and decibelDiff is stored alongside them
     * without being checked against their gap. In the sample, 99 minus 33 gives 66 while
     * decibelDiff is 9, so the two are separate values.
     */
    private int minDecibel;
    private int maxDecibel;
    private int decibelDiff;
    /**
     * colorRhythmStyle, brightnessRhythmStyle, changeStyle and changeIntensity are raw ints; this
     * class gives their codes no meaning and accepts any int.
     */
    private int colorRhythmStyle;
    private int brightnessRhythmStyle;
    private int changeStyle;
    private int changeIntensity;
    private int toneDiff;
    /**
     * colorData is a String while the other settings are ints, and this class does not parse what
     * is inside it.
     */
    private String colorData;
    /**
     * timeInterval and issueInterval are plain ints with no unit or minimum enforced, so zero or
     * negative values are stored unchanged.
     */
    private int timeInterval;
    private int issueInterval;
    /**
     * constantLight is an int rather than a boolean, so readers must compare it as a number; this
     * class accepts any int.
     */
    private int constantLight;

    public long getId() {
        return id;
    }

    public String getDpCode() {
        return dpCode;
    }

    public int getMinBrightness() {
        return minBrightness;
    }

    public int getMaxBrightness() {
        return maxBrightness;
    }

    public int getMinDecibel() {
        return minDecibel;
    }

    public int getMaxDecibel() {
        return maxDecibel;
    }

    public int getDecibelDiff() {
        return decibelDiff;
    }

    public int getColorRhythmStyle() {
        return colorRhythmStyle;
    }

    public int getBrightnessRhythmStyle() {
        return brightnessRhythmStyle;
    }

    public int getChangeStyle() {
        return changeStyle;
    }

    public int getChangeIntensity() {
        return changeIntensity;
    }

    public int getToneDiff() {
        return toneDiff;
    }

    public String getColorData() {
        return colorData;
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    public int getIssueInterval() {
        return issueInterval;
    }

    public int getConstantLight() {
        return constantLight;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setDpCode(String dpCode) {
        this.dpCode = dpCode;
    }

    public void setMinBrightness(int minBrightness) {
        this.minBrightness = minBrightness;
    }

    public void setMaxBrightness(int maxBrightness) {
        this.maxBrightness = maxBrightness;
    }

    public void setMinDecibel(int minDecibel) {
        this.minDecibel = minDecibel;
    }

    public void setMaxDecibel(int maxDecibel) {
        this.maxDecibel = maxDecibel;
    }

    public void setDecibelDiff(int decibelDiff) {
        this.decibelDiff = decibelDiff;
    }

    public void setColorRhythmStyle(int colorRhythmStyle) {
        this.colorRhythmStyle = colorRhythmStyle;
    }

    public void setBrightnessRhythmStyle(int brightnessRhythmStyle) {
        this.brightnessRhythmStyle = brightnessRhythmStyle;
    }

    public void setChangeStyle(int changeStyle) {
        this.changeStyle = changeStyle;
    }

    public void setChangeIntensity(int changeIntensity) {
        this.changeIntensity = changeIntensity;
    }

    public void setToneDiff(int toneDiff) {
        this.toneDiff = toneDiff;
    }

    public void setColorData(String colorData) {
        this.colorData = colorData;
    }

    public void setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }

    public void setIssueInterval(int issueInterval) {
        this.issueInterval = issueInterval;
    }

    public void setConstantLight(int constantLight) {
        this.constantLight = constantLight;
    }
}
