package com.calverex.smart.scene.model.condition;

import java.io.Serializable;
import java.util.Map;

/**
 * Serializable data holder for the extra settings of a condition. Every field starts at Java's
 * default (null, 0 or 0L) until a setter runs, so readers must handle nulls and zeros.
 */
public class ConditionExtraInfo implements Serializable {
    private String calType;
    /**
     * The map is stored by reference, so changes made through it by a caller show up here too.
     */
    private Map<String, Double> center;
    private String cityName;
    private String delayTime;
    /**
     * An int that defaults to 0 when it is never set.
     */
    private int dpScale;
    private String geotitle;
    /**
     * A long that defaults to 0L, as timeWindow does. A zero value cannot be told apart from an
     * unset one.
     */
    private long maxSeconds;
    private String members;
    private String originTempUnit;
    /**
     * The two percent maps are separate fields and nothing here keeps them in step with each
     * other.
     */
    private Map<String, String> percent;
    private Map<String, String> percent1;
    private int radius;
    private String tempUnit;
    private long timeWindow;
    private String windSpeedUnit;
    /**
     * The device's standard-ability bits; null when the cloud sends none.
     */
    private Integer standardAbility;
    /** The value converted into other units, keyed by unit ("c" or "f"); null when not sent. */
    private Map<String, Integer> convertTemp;
    /** The bounds of a range converted into other units, keyed by unit; null when not sent. */
    private Map<String, Object> rangeConvertTemp;
    /** Colour-temperature values of the condition, keyed by dp; empty or null for other conditions. */
    private Map<String, Object> kelvin;
    /** Whether the comparison sign must be flipped to read from the user's side. */
    private Boolean shouldReverse;

    public Map<String, Object> getKelvin() {
        return kelvin;
    }

    public void setKelvin(Map<String, Object> kelvin) {
        this.kelvin = kelvin;
    }

    public Boolean getShouldReverse() {
        return shouldReverse;
    }

    public void setShouldReverse(Boolean shouldReverse) {
        this.shouldReverse = shouldReverse;
    }

    public Map<String, Integer> getConvertTemp() {
        return convertTemp;
    }

    public void setConvertTemp(Map<String, Integer> convertTemp) {
        this.convertTemp = convertTemp;
    }

    public Map<String, Object> getRangeConvertTemp() {
        return rangeConvertTemp;
    }

    public void setRangeConvertTemp(Map<String, Object> rangeConvertTemp) {
        this.rangeConvertTemp = rangeConvertTemp;
    }

    public String getCalType() {
        return this.calType;
    }

    public Map<String, Double> getCenter() {
        return this.center;
    }

    public String getCityName() {
        return this.cityName;
    }

    public String getDelayTime() {
        return this.delayTime;
    }

    public int getDpScale() {
        return this.dpScale;
    }

    public String getGeotitle() {
        return this.geotitle;
    }

    public long getMaxSeconds() {
        return this.maxSeconds;
    }

    public String getMembers() {
        return this.members;
    }

    public String getOriginTempUnit() {
        return this.originTempUnit;
    }

    public Map<String, String> getPercent() {
        return this.percent;
    }

    public Map<String, String> getPercent1() {
        return this.percent1;
    }

    public int getRadius() {
        return this.radius;
    }

    public String getTempUnit() {
        return this.tempUnit;
    }

    public long getTimeWindow() {
        return this.timeWindow;
    }

    public String getWindSpeedUnit() {
        return this.windSpeedUnit;
    }

    public void setCalType(String calType) {
        this.calType = calType;
    }

    /**
     * Stores the given map as is, null included, with no copy.
     */
    public void setCenter(Map<String, Double> center) {
        this.center = center;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDelayTime(String delayTime) {
        this.delayTime = delayTime;
    }

    public void setDpScale(int dpScale) {
        this.dpScale = dpScale;
    }

    public void setGeotitle(String geotitle) {
        this.geotitle = geotitle;
    }

    public void setMaxSeconds(long maxSeconds) {
        this.maxSeconds = maxSeconds;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public void setOriginTempUnit(String originTempUnit) {
        this.originTempUnit = originTempUnit;
    }

    public void setPercent(Map<String, String> percent) {
        this.percent = percent;
    }

    public void setPercent1(Map<String, String> percent1) {
        this.percent1 = percent1;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setTempUnit(String tempUnit) {
        this.tempUnit = tempUnit;
    }

    public void setTimeWindow(long timeWindow) {
        this.timeWindow = timeWindow;
    }

    public void setWindSpeedUnit(String windSpeedUnit) {
        this.windSpeedUnit = windSpeedUnit;
    }

    public Integer getStandardAbility() {
        return this.standardAbility;
    }

    public void setStandardAbility(Integer standardAbility) {
        this.standardAbility = standardAbility;
    }

    /** The page that edits the condition, when its plug-in names one (else the editor's default). */
    private String jumpUrl;
    /** The mini-app page path of a device condition, when the cloud sends one. */
    private String path;
    /** The mini app that edits a condition of a type the editor doesn't know; null when none. */
    private String uniqueCode;

    public String getJumpUrl() {
        return this.jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUniqueCode() {
        return this.uniqueCode;
    }

    public void setUniqueCode(String uniqueCode) {
        this.uniqueCode = uniqueCode;
    }
}
