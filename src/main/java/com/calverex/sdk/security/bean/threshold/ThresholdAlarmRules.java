/*
 * Three-level tree describing threshold alarm rules for one device. The outer object holds a
 * device id, an Integer reset value and a list of DpTemplateVOListBean entries. Each of those
 * holds a dp code, a type string and a string map, and lists DeviceTemplateItemListBean entries
 * that carry expr, property, value and Integer flags. All three classes are plain holders:
 * collections are stored by reference and every field is null until set.
 */
package com.calverex.sdk.security.bean.threshold;

import java.util.List;
import java.util.Map;

public class ThresholdAlarmRules {
    private String deviceId;
    /**
     * Boxed, so null means never set, and unboxing it to an int throws.
     */
    private Integer reset;
    private List<DpTemplateVOListBean> dpTemplateVOList;

    public String getDeviceId() {
        return deviceId;
    }

    public List<DpTemplateVOListBean> getDpTemplateVOList() {
        return dpTemplateVOList;
    }

    public Integer getReset() {
        return reset;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDpTemplateVOList(List<DpTemplateVOListBean> dpTemplateVOList) {
        this.dpTemplateVOList = dpTemplateVOList;
    }

    public void setReset(Integer reset) {
        this.reset = reset;
    }

    /**
     * A static nested class, so it is created without an outer ThresholdAlarmRules instance and is
     * named ThresholdAlarmRules.DpTemplateVOListBean.
     */
    public static class DpTemplateVOListBean {
        private List<DeviceTemplateItemListBean> deviceTemplateItemList;
        private String dpCode;
        /**
         * String-to-String map kept as given. Per the Map contract, looking up an absent key
         * returns null rather than failing.
         */
        private Map<String, String> multiLangMap;
        /**
         * Kept as a String here, while other holders in this package use an int type, so values
         * are not interchangeable without conversion.
         */
        private String type;

        public List<DeviceTemplateItemListBean> getDeviceTemplateItemList() {
            return deviceTemplateItemList;
        }

        public String getDpCode() {
            return dpCode;
        }

        public Map<String, String> getMultiLangMap() {
            return multiLangMap;
        }

        public String getType() {
            return type;
        }

        public void setDeviceTemplateItemList(List<DeviceTemplateItemListBean> deviceTemplateItemList) {
            this.deviceTemplateItemList = deviceTemplateItemList;
        }

        public void setDpCode(String dpCode) {
            this.dpCode = dpCode;
        }

        public void setMultiLangMap(Map<String, String> multiLangMap) {
            this.multiLangMap = multiLangMap;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Also static, so its full name is
         * ThresholdAlarmRules.DpTemplateVOListBean.DeviceTemplateItemListBean, and it needs no
         * enclosing instance.
         */
        public static class DeviceTemplateItemListBean {
            /**
             * Boxed like enable below, so both read null when absent instead of 0.
             */
            private Integer currentVersionSupport;
            private Integer enable;
            /**
             * Kept as raw text together with property and value, and nothing in these classes
             * parses or evaluates them.
             */
            private String expr;
            private String property;
            private String templateId;
            private String type;
            private String value;

            public Integer getCurrentVersionSupport() {
                return currentVersionSupport;
            }

            public Integer getEnable() {
                return enable;
            }

            public String getExpr() {
                return expr;
            }

            public String getProperty() {
                return property;
            }

            public String getTemplateId() {
                return templateId;
            }

            public String getType() {
                return type;
            }

            public String getValue() {
                return value;
            }

            public void setCurrentVersionSupport(Integer currentVersionSupport) {
                this.currentVersionSupport = currentVersionSupport;
            }

            public void setEnable(Integer enable) {
                this.enable = enable;
            }

            public void setExpr(String expr) {
                this.expr = expr;
            }

            public void setProperty(String property) {
                this.property = property;
            }

            public void setTemplateId(String templateId) {
                this.templateId = templateId;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
