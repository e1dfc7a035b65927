/*
 * Response bean built from three nested static types. Limit holds two int limits, Rules splits
 * Item entries into a carplay list and an other list, and Item carries one rule's id, name, icons,
 * colour and counts. The outer object links one Limit and one Rules. Nothing is computed, so every
 * getter returns exactly what the matching setter last stored, or null or zero if it was never
 * set.
 */
package com.calverex.smart.scene.auto.app.bean;

import java.util.List;

public class AutoListRsp {



    private Limit limits;

    private Rules rules;

    public Limit getLimits() {
        return limits;
    }

    public Rules getRules() {
        return rules;
    }

    public void setLimits(Limit limits) {
        this.limits = limits;
    }

    public void setRules(Rules rules) {
        this.rules = rules;
    }

    /**
     * Plain holder of two int values; any value never set reads as 0.
     */
    public static class Limit {

        private int defaultLimit;

        private int rightLimit;

        public int getDefaultLimit() {
            return defaultLimit;
        }

        public int getRightLimit() {
            return rightLimit;
        }

        public void setDefaultLimit(int defaultLimit) {
            this.defaultLimit = defaultLimit;
        }

        public void setRightLimit(int rightLimit) {
            this.rightLimit = rightLimit;
        }
    }

    /**
     * Both lists are stored by reference and start null. A caller must null-check each list on its
     * own, because setting one leaves the other untouched.
     */
    public static class Rules {

        private List<Item> carplay;

        private List<Item> other;

        public List<Item> getCarplay() {
            return carplay;
        }

        public List<Item> getOther() {
            return other;
        }

        public void setCarplay(List<Item> carplay) {
            this.carplay = carplay;
        }

        public void setOther(List<Item> other) {
            this.other = other;
        }
    }

    /**
     * One rule entry. Its int fields default to 0 and its String fields to null when they are
     * never set, so consumers cannot tell an explicit 0 from an absent actionCount or outOfWork.
     */
    public static class Item {

        private int actionCount;

        private String carplayIcon;

        private String displayColor;

        private String icon;

        private int outOfWork;

        private String ruleId;

        private String ruleName;

        public int getActionCount() {
            return actionCount;
        }

        public String getCarplayIcon() {
            return carplayIcon;
        }

        public String getDisplayColor() {
            return displayColor;
        }

        public String getIcon() {
            return icon;
        }

        public int getOutOfWork() {
            return outOfWork;
        }

        public String getRuleId() {
            return ruleId;
        }

        public String getRuleName() {
            return ruleName;
        }

        public void setActionCount(int actionCount) {
            this.actionCount = actionCount;
        }

        public void setCarplayIcon(String carplayIcon) {
            this.carplayIcon = carplayIcon;
        }

        public void setDisplayColor(String displayColor) {
            this.displayColor = displayColor;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setOutOfWork(int outOfWork) {
            this.outOfWork = outOfWork;
        }

        public void setRuleId(String ruleId) {
            this.ruleId = ruleId;
        }

        public void setRuleName(String ruleName) {
            this.ruleName = ruleName;
        }
    }
}
