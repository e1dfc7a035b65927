/*
 * Serializable model of a room: a list of devices or groups with their display order, a list of
 * scenes (rules) and a config object. The nested classes add two derived values.
 * getBackgroundColor puts a stored color into "#"-prefixed form, and getUIBeanId prefixes the biz
 * id by bizType so group and device ids do not clash. Setters store values unchecked, and lists
 * are returned as stored.
 */
package com.calverex.smart.home.adv.api.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class RoomInfoBean implements Serializable {
    private List<DeviceOrGroupInRoom> deviceSortList;
    private List<SceneInRoom> ruleList;
    /** The room's settings (its camera card), when the answer carries them. */
    private RoomConfigInfo roomConfigInfo;

    public RoomConfigInfo getRoomConfigInfo() {
        return roomConfigInfo;
    }

    public void setRoomConfigInfo(RoomConfigInfo roomConfigInfo) {
        this.roomConfigInfo = roomConfigInfo;
    }

    public List<DeviceOrGroupInRoom> getDeviceSortList() {
        return deviceSortList;
    }

    public void setDeviceSortList(List<DeviceOrGroupInRoom> deviceSortList) {
        this.deviceSortList = deviceSortList;
    }

    public List<SceneInRoom> getRuleList() {
        return ruleList;
    }

    public void setRuleList(List<SceneInRoom> ruleList) {
        this.ruleList = ruleList;
    }

    /**
     * One scene shown in a room: its rule id and name, an icon, a background color string and a
     * nullable timer flag.
     */
    public static class SceneInRoom implements Serializable {
        private String background;
        private String icon;
        private String ruleId;
        private String ruleName;
        /** Whether the scene runs on a timer (the scene card's timer popup). */
        private Boolean hasTimer;

        /**
         * Returns a boxed Boolean that may be null. Unboxing it straight into a boolean throws a
         * NullPointerException when the answer left it out.
         */
        public Boolean getHasTimer() {
            return hasTimer;
        }

        public void setHasTimer(Boolean hasTimer) {
            this.hasTimer = hasTimer;
        }

        public String getBackground() {
            return background;
        }

        /**
         * Null or empty gives null, not an empty color. Otherwise a missing leading "#" is added:
         * "ff8800" becomes "#ff8800", and "#ff8800" comes back unchanged. The text is not checked
         * to be a valid color.
         */
        public String getBackgroundColor() {
            if (TextUtils.isEmpty(background)) {
                return null;
            }
            return background.startsWith("#") ? background : "#" + background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getRuleId() {
            return ruleId;
        }

        public void setRuleId(String ruleId) {
            this.ruleId = ruleId;
        }

        public String getRuleName() {
            return ruleName;
        }

        public void setRuleName(String ruleName) {
            this.ruleName = ruleName;
        }
    }

    /**
     * One device or group placed in a room, with its biz id and type, its position in the sort
     * list and a hide flag.
     */
    public static class DeviceOrGroupInRoom implements Serializable {
        private boolean hide;
        private String bizId;
        /**
         * Chooses the prefix in getUIBeanId: 5 and 6 get one, and any other value leaves the id
         * bare.
         */
        private int bizType;
        private int displayOrder;

        public String getBizId() {
            return bizId;
        }

        public int getBizType() {
            return bizType;
        }

        public int getDisplayOrder() {
            return displayOrder;
        }

        /**
         * Builds the id from bizType. With bizId "12", type 5 gives "group-12" and type 6 gives
         * "dev-12"; any other type returns "12" as is. A null bizId stays null for other types but
         * becomes "group-null" or "dev-null" through string concatenation.
         */
        public String getUIBeanId() {
            String uiBeanId = bizId;
            switch (bizType) {
                case 5:
                    uiBeanId = "group-" + bizId;
                    break;
                case 6:
                    uiBeanId = "dev-" + bizId;
                    break;
                default:
                    break;
            }
            return uiBeanId;
        }

        /**
         * false unless set; it is carried as data and nothing here filters hidden items.
         */
        public boolean isHide() {
            return hide;
        }

        public void setBizId(String bizId) {
            this.bizId = bizId;
        }

        public void setBizType(int bizType) {
            this.bizType = bizType;
        }

        public void setDisplayOrder(int displayOrder) {
            this.displayOrder = displayOrder;
        }

        public void setHide(boolean hide) {
            this.hide = hide;
        }
    }
}
