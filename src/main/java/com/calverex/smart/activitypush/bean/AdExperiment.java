/*
 * Holds three string values, an experiment id, a layered value and a variation, each with a plain
 * getter and setter that check nothing, so any of them may be null.
 */
package com.calverex.smart.activitypush.bean;

public class AdExperiment {
    private String experimentId;
    private String layered;
    private String variation;

    public String getExperimentId() {
        return experimentId;
    }

    public String getLayered() {
        return layered;
    }

    public String getVariation() {
        return variation;
    }

    public void setExperimentId(String experimentId) {
        this.experimentId = experimentId;
    }

    public void setLayered(String layered) {
        this.layered = layered;
    }

    public void setVariation(String variation) {
        this.variation = variation;
    }
}
