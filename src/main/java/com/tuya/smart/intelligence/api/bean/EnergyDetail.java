/*
 * Holds the parsed detail of an energy card: a list of low-carbon entries plus status, text, total
 * and unit strings. EnergyInfo fills it by having fastjson map its detail JSON onto these setters
 * by property name, so renaming a getter or setter changes which JSON key it reads.
 */
package com.tuya.smart.intelligence.api.bean;

import java.util.List;

public class EnergyDetail {
    private List<EnergyPair> lowCarbonData;


    private String status;

    private String text;

    private String totalValue;

    private String unit;

    public List<EnergyPair> getLowCarbonData() {
        return lowCarbonData;
    }

    public String getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public String getTotalValue() {
        return totalValue;
    }

    public String getUnit() {
        return unit;
    }

    public void setLowCarbonData(List<EnergyPair> lowCarbonData) {
        this.lowCarbonData = lowCarbonData;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTotalValue(String totalValue) {
        this.totalValue = totalValue;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
