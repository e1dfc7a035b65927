/*
 * Describes whether a service exists, its switch state and a list of configuration items; each
 * item carries a code, a description, an icon, a state and an order value. Both classes are marked
 * @Keep so that code shrinkers leave their names and fields intact, which reflection-based mapping
 * such as JSON parsing relies on.
 */
package com.calverex.smart.ipc.panel.api.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * <p>
 * 服务及配置列表
 * </p>
 */
@Keep
public class IPCServiceConfigBean {

    private boolean hadService;
    private int switchState;
    /**
     * Null until setConfigItemList is called; the getter returns the stored list itself, so
     * changes made through it change this bean.
     */
    private List<IPCServiceConfigItemBean> configItemList;

    public List<IPCServiceConfigItemBean> getConfigItemList() {
        return configItemList;
    }

    public void setConfigItemList(List<IPCServiceConfigItemBean> configItemList) {
        this.configItemList = configItemList;
    }

    public int getSwitchState() {
        return switchState;
    }

    public boolean isHadService() {
        return hadService;
    }

    public void setHadService(boolean hadService) {
        this.hadService = hadService;
    }

    public void setSwitchState(int switchState) {
        this.switchState = switchState;
    }

    @Keep
    public static class IPCServiceConfigItemBean {

        private String configCode;
        private String configCodeDesc;
        private String configCodeIcon;
        private int configState;
        /**
         * Only stored here; nothing in this class sorts items by it.
         */
        private int orderValue;

        public String getConfigCode() {
            return configCode;
        }

        public void setConfigCode(String configCode) {
            this.configCode = configCode;
        }

        public String getConfigCodeDesc() {
            return configCodeDesc;
        }

        public void setConfigCodeDesc(String configCodeDesc) {
            this.configCodeDesc = configCodeDesc;
        }

        public String getConfigCodeIcon() {
            return configCodeIcon;
        }

        public void setConfigCodeIcon(String configCodeIcon) {
            this.configCodeIcon = configCodeIcon;
        }

        public int getConfigState() {
            return configState;
        }

        public void setConfigState(int configState) {
            this.configState = configState;
        }

        public int getOrderValue() {
            return orderValue;
        }

        public void setOrderValue(int orderValue) {
            this.orderValue = orderValue;
        }
    }
}
