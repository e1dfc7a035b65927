/*
 * Serializable record of a saved scene rule: its id, name, an int genre and a nullable
 * scenario-rule flag, set through the constructor or setters and printed by toString.
 */
package com.calverex.smart.scene.model;

import java.io.Serializable;

public class SavedScene implements Serializable {

    private String ruleId;
    private String name;
    private int ruleGenre;
    /**
     * Boxed, so null stays distinct from false; the no-argument constructor leaves it null.
     */
    private Boolean scenarioRule;

    /**
     * Leaves the strings and the flag null and ruleGenre 0 until setters fill them.
     */
    public SavedScene() {
    }

    public SavedScene(String ruleId, String name, int ruleGenre, Boolean scenarioRule) {
        this.ruleId = ruleId;
        this.name = name;
        this.ruleGenre = ruleGenre;
        this.scenarioRule = scenarioRule;
    }

    public String getName() {
        return name;
    }

    public int getRuleGenre() {
        return ruleGenre;
    }

    public String getRuleId() {
        return ruleId;
    }

    public Boolean getScenarioRule() {
        return scenarioRule;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRuleGenre(int ruleGenre) {
        this.ruleGenre = ruleGenre;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public void setScenarioRule(Boolean scenarioRule) {
        this.scenarioRule = scenarioRule;
    }

    @Override
    public String toString() {
        // Quotes the string fields, so a null name prints as name='null'.
        return "SavedScene{" +
                "ruleId='" + ruleId + '\'' +
                ", name='" + name + '\'' +
                ", ruleGenre=" + ruleGenre +
                ", scenarioRule=" + scenarioRule +
                '}';
    }
}
