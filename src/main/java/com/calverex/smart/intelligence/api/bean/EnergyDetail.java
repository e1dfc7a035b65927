/*
 * Carries the energy-saving figures of one smart card, filled by fastjson from the detail JSON
 * string in EnergyInfo's constructors. Every value is kept as a String exactly as parsed, so
 * callers format or parse numbers themselves. The getters and setters only store and return
 * fields, and toString lists every field on one line.
 */
package com.calverex.smart.intelligence.api.bean;

import java.util.List;

/**
 * 智能卡片属性结构
 */
public class EnergyDetail {
    /**
     * Entries come straight from the detail JSON; the field stays null when that key is absent.
     */
    private List<EnergyPair> lowCarbonData;
    /**
     * 累计节能量，单位：盏（相当于节约的电可供一个节能灯照亮的时间）
     */
    private String totalValue;
    /**
     * 累计节能量，单位：度
     */
    private String totalValueNew;
    /**
     * 累计节能量，单位置， 盏/度
     */
    private String text;
    /**
     * 累计节能量，单位：盏(英文)
     */
    private String unit;
    /**
     * 当前用能情况
     */
    private String status;
    /**
     * 本日节能量
     */
    private String todayValue;
    /**
     * 本日节能量单位
     */
    private String todayValueText;
    /**
     * 当前功率，瓦数
     */
    private String currentPower;
    /**
     * 当前功率，单位置， 盏/度
     */
    private String currentPowerText;
    /**
     * 当前功率，单位：盏(英文)
     */
    private String currentPowerUnit;

    /**
     * Current power is split across three strings: the value, its unit label and an English unit;
     * none is converted or validated here.
     */
    public String getCurrentPower() {
        return currentPower;
    }

    public void setCurrentPower(String currentPower) {
        this.currentPower = currentPower;
    }

    public String getCurrentPowerText() {
        return currentPowerText;
    }

    public void setCurrentPowerText(String currentPowerText) {
        this.currentPowerText = currentPowerText;
    }

    public String getCurrentPowerUnit() {
        return currentPowerUnit;
    }

    public void setCurrentPowerUnit(String currentPowerUnit) {
        this.currentPowerUnit = currentPowerUnit;
    }

    public List<EnergyPair> getLowCarbonData() {
        return lowCarbonData;
    }

    public void setLowCarbonData(List<EnergyPair> lowCarbonData) {
        this.lowCarbonData = lowCarbonData;
    }

    /**
     * Nothing here derives one total from the other; each is set independently from the JSON.
     */
    public String getTotalValue() {
        return totalValue;
    }

    public void setTotalValue(String totalValue) {
        this.totalValue = totalValue;
    }

    public String getTotalValueNew() {
        return totalValueNew;
    }

    public void setTotalValueNew(String totalValueNew) {
        this.totalValueNew = totalValueNew;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * status is free text; no allowed values are checked.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Today's saving and its unit label arrive as separate strings and are not combined here.
     */
    public String getTodayValue() {
        return todayValue;
    }

    public void setTodayValue(String todayValue) {
        this.todayValue = todayValue;
    }

    public String getTodayValueText() {
        return todayValueText;
    }

    public void setTodayValueText(String todayValueText) {
        this.todayValueText = todayValueText;
    }

    /**
     * lowCarbonData is printed through the list's own toString, so each EnergyPair appears however
     * that class renders itself.
     */
    @Override
    public String toString() {
        return "EnergyDetail{" +
                "lowCarbonData=" + lowCarbonData +
                ", totalValue='" + totalValue + '\'' +
                ", totalValueNew='" + totalValueNew + '\'' +
                ", text='" + text + '\'' +
                ", unit='" + unit + '\'' +
                ", status='" + status + '\'' +
                ", todayValue='" + todayValue + '\'' +
                ", todayValueText='" + todayValueText + '\'' +
                ", currentPower='" + currentPower + '\'' +
                ", currentPowerText='" + currentPowerText + '\'' +
                ", currentPowerUnit='" + currentPowerUnit + '\'' +
                '}';
    }
}
