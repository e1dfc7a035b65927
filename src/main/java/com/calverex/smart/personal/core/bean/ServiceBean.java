/*
 * Holds a list of service entries plus an integer voice setting, with each entry a nested
 * VasServiceConfig record of plain fields that are read and written only through getters and
 * setters. No method validates or converts anything: every setter stores its argument as given and
 * every getter returns the stored value. An instance built with the implicit no-argument
 * constructor starts with a null list, zero for every int and long, and null for every String
 * until its setters run. The two toString methods build debug text, and the outer one delegates to
 * the list and so to each nested entry.
 */
package com.calverex.smart.personal.core.bean;

import java.util.List;

/**
 * The outer class declares no constructor, so the implicit public no-argument constructor is the
 * only way to create it.
 */
public class ServiceBean {

    /**
     * Null until setAppServiceList is called; the bean holds whatever list reference it is given
     * and has no code that adds, removes or orders entries.
     */
    private List<VasServiceConfig> appServiceList;

    /**
     * 是否仅使用语音服务
     */
    private int onlyVoice;

    /**
     * Returns the stored list itself rather than a copy, so a caller that changes the returned
     * list changes what this bean holds.
     */
    public List<VasServiceConfig> getAppServiceList() {
        return appServiceList;
    }

    /**
     * Returns the raw int; the shown code gives no meaning to particular values, and it stays 0
     * until setOnlyVoice is called.
     */
    public int getOnlyVoice() {
        return onlyVoice;
    }

    /**
     * Stores the reference as passed, including null, so later changes the caller makes to that
     * list show up through getAppServiceList.
     */
    public void setAppServiceList(List<VasServiceConfig> appServiceList) {
        this.appServiceList = appServiceList;
    }

    public void setOnlyVoice(int onlyVoice) {
        this.onlyVoice = onlyVoice;
    }

    /**
     * Prints only appServiceList, so onlyVoice does not appear in the text; with a null list the
     * result is ServiceBean{appServiceList=null}.
     */
    @Override
    public String toString() {
        return "ServiceBean{" +
                "appServiceList=" + appServiceList +
                '}';
    }

    /**
     * Static nested class, so entries can be created without an outer ServiceBean instance; its
     * fields are independent of one another, since no method reads one field to set another.
     */
    public static class VasServiceConfig {
        /**
         * An int identifier that defaults to 0, so an entry whose id was never set can't be told
         * apart from one set to 0.
         */
        private int serviceId;
        /**
         * serviceName and serviceDesc each have a colour-type int and day and night colour strings
         * declared below; nothing in this class picks between the day and night values, which is
         * left to callers.
         */
        private String serviceName;
        private String serviceDesc;
        private String serviceIcon;
        private String widgetUrl;
        /**
         * Stored as a raw int with no range check; no code here maps its values to any behaviour.
         */
        private int pageType;
        private String pageLink;
        private String miniAppUrl;
        private String miniAppId;
        private String categoryCode;
        /**
         * Both status and open type are plain ints with no constants defined here, and both start
         * at 0.
         */
        private int serviceStatus;
        private int serviceOpenType;
        /**
         * A long, so it can hold values beyond the int range; the class applies no unit or
         * conversion and never compares it with the current time.
         */
        private long expirationTime;
        // 名称色彩模式
        private int serviceNameColorType;
        // 日间模式颜色
        private String serviceNameDayColor;
        // 夜间模式颜色
        private String serviceNameNightColor;
        // 简介色彩模式
        private int serviceDescColorType;
        // 日间模式颜色
        private String serviceDescDayColor;
        // 夜间模式颜色
        private String serviceDescNightColor;

        /**
         * 卡片背景颜色类型
         */
        private int deviceBackgroundColorType;
        /**
         * 卡片背景颜色
         */
        private String deviceBackgroundColor;

        /**
         * 小程序卡片能力-背景颜色类型
         */
        private int miniAppBackgroundColorType;
        /**
         * 小程序卡片能力-背景颜色
         */
        private String miniAppBackgroundColor;

        /**
         * 小程序卡片能力-角标开关
         */
        private int miniAppCornerEnable;
        /**
         * 小程序卡片能力-角标文字
         */
        private String miniAppCornerText;
        /**
         * 小程序卡片能力-角标文字颜色
         */
        private String miniAppCornerTextColor;
        /**
         * 小程序卡片能力-角标背景颜色
         */
        private String miniAppCornerBackgroundColor;

        /**
         * 功能码
         */
        private String mainFunctionCode;

        /**
         * Each getter from here on returns its field directly with no null handling, so a String
         * getter yields null for any field never set.
         */
        public String getCategoryCode() {
            return categoryCode;
        }

        public String getDeviceBackgroundColor() {
            return deviceBackgroundColor;
        }

        public int getDeviceBackgroundColorType() {
            return deviceBackgroundColorType;
        }

        public long getExpirationTime() {
            return expirationTime;
        }

        public String getMainFunctionCode() {
            return mainFunctionCode;
        }

        public String getMiniAppBackgroundColor() {
            return miniAppBackgroundColor;
        }

        public int getMiniAppBackgroundColorType() {
            return miniAppBackgroundColorType;
        }

        public String getMiniAppCornerBackgroundColor() {
            return miniAppCornerBackgroundColor;
        }

        public int getMiniAppCornerEnable() {
            return miniAppCornerEnable;
        }

        public String getMiniAppCornerText() {
            return miniAppCornerText;
        }

        public String getMiniAppCornerTextColor() {
            return miniAppCornerTextColor;
        }

        public String getMiniAppId() {
            return miniAppId;
        }

        public String getMiniAppUrl() {
            return miniAppUrl;
        }

        public String getPageLink() {
            return pageLink;
        }

        public int getPageType() {
            return pageType;
        }

        public String getServiceDesc() {
            return serviceDesc;
        }

        public int getServiceDescColorType() {
            return serviceDescColorType;
        }

        public String getServiceDescDayColor() {
            return serviceDescDayColor;
        }

        public String getServiceDescNightColor() {
            return serviceDescNightColor;
        }

        public String getServiceIcon() {
            return serviceIcon;
        }

        public int getServiceId() {
            return serviceId;
        }

        public String getServiceName() {
            return serviceName;
        }

        public int getServiceNameColorType() {
            return serviceNameColorType;
        }

        public String getServiceNameDayColor() {
            return serviceNameDayColor;
        }

        public String getServiceNameNightColor() {
            return serviceNameNightColor;
        }

        public int getServiceOpenType() {
            return serviceOpenType;
        }

        public int getServiceStatus() {
            return serviceStatus;
        }

        public String getWidgetUrl() {
            return widgetUrl;
        }

        /**
         * Each setter from here on assigns its argument without validation, trimming or format
         * checks, so a colour string or URL is kept exactly as given.
         */
        public void setCategoryCode(String categoryCode) {
            this.categoryCode = categoryCode;
        }

        public void setDeviceBackgroundColor(String deviceBackgroundColor) {
            this.deviceBackgroundColor = deviceBackgroundColor;
        }

        public void setDeviceBackgroundColorType(int deviceBackgroundColorType) {
            this.deviceBackgroundColorType = deviceBackgroundColorType;
        }

        public void setExpirationTime(long expirationTime) {
            this.expirationTime = expirationTime;
        }

        public void setMainFunctionCode(String mainFunctionCode) {
            this.mainFunctionCode = mainFunctionCode;
        }

        public void setMiniAppBackgroundColor(String miniAppBackgroundColor) {
            this.miniAppBackgroundColor = miniAppBackgroundColor;
        }

        public void setMiniAppBackgroundColorType(int miniAppBackgroundColorType) {
            this.miniAppBackgroundColorType = miniAppBackgroundColorType;
        }

        public void setMiniAppCornerBackgroundColor(String miniAppCornerBackgroundColor) {
            this.miniAppCornerBackgroundColor = miniAppCornerBackgroundColor;
        }

        public void setMiniAppCornerEnable(int miniAppCornerEnable) {
            this.miniAppCornerEnable = miniAppCornerEnable;
        }

        public void setMiniAppCornerText(String miniAppCornerText) {
            this.miniAppCornerText = miniAppCornerText;
        }

        public void setMiniAppCornerTextColor(String miniAppCornerTextColor) {
            this.miniAppCornerTextColor = miniAppCornerTextColor;
        }

        public void setMiniAppId(String miniAppId) {
            this.miniAppId = miniAppId;
        }

        public void setMiniAppUrl(String miniAppUrl) {
            this.miniAppUrl = miniAppUrl;
        }

        public void setPageLink(String pageLink) {
            this.pageLink = pageLink;
        }

        public void setPageType(int pageType) {
            this.pageType = pageType;
        }

        public void setServiceDesc(String serviceDesc) {
            this.serviceDesc = serviceDesc;
        }

        public void setServiceDescColorType(int serviceDescColorType) {
            this.serviceDescColorType = serviceDescColorType;
        }

        public void setServiceDescDayColor(String serviceDescDayColor) {
            this.serviceDescDayColor = serviceDescDayColor;
        }

        public void setServiceDescNightColor(String serviceDescNightColor) {
            this.serviceDescNightColor = serviceDescNightColor;
        }

        public void setServiceIcon(String serviceIcon) {
            this.serviceIcon = serviceIcon;
        }

        public void setServiceId(int serviceId) {
            this.serviceId = serviceId;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public void setServiceNameColorType(int serviceNameColorType) {
            this.serviceNameColorType = serviceNameColorType;
        }

        public void setServiceNameDayColor(String serviceNameDayColor) {
            this.serviceNameDayColor = serviceNameDayColor;
        }

        public void setServiceNameNightColor(String serviceNameNightColor) {
            this.serviceNameNightColor = serviceNameNightColor;
        }

        public void setServiceOpenType(int serviceOpenType) {
            this.serviceOpenType = serviceOpenType;
        }

        public void setServiceStatus(int serviceStatus) {
            this.serviceStatus = serviceStatus;
        }

        public void setWidgetUrl(String widgetUrl) {
            this.widgetUrl = widgetUrl;
        }

        /**
         * Lists all 28 fields in declaration order; String fields are wrapped in single quotes and
         * int or long fields are not, so an unset name prints as serviceName='null' and an unset
         * id as serviceId=0.
         */
        @Override
        public String toString() {
            return "VasServiceConfig{" +
                    "serviceId=" + serviceId +
                    ", serviceName='" + serviceName + '\'' +
                    ", serviceDesc='" + serviceDesc + '\'' +
                    ", serviceIcon='" + serviceIcon + '\'' +
                    ", widgetUrl='" + widgetUrl + '\'' +
                    ", pageType=" + pageType +
                    ", pageLink='" + pageLink + '\'' +
                    ", miniAppUrl='" + miniAppUrl + '\'' +
                    ", miniAppId='" + miniAppId + '\'' +
                    ", categoryCode='" + categoryCode + '\'' +
                    ", serviceStatus=" + serviceStatus +
                    ", serviceOpenType=" + serviceOpenType +
                    ", expirationTime=" + expirationTime +
                    ", serviceNameColorType=" + serviceNameColorType +
                    ", serviceNameDayColor='" + serviceNameDayColor + '\'' +
                    ", serviceNameNightColor='" + serviceNameNightColor + '\'' +
                    ", serviceDescColorType=" + serviceDescColorType +
                    ", serviceDescDayColor='" + serviceDescDayColor + '\'' +
                    ", serviceDescNightColor='" + serviceDescNightColor + '\'' +
                    ", deviceBackgroundColorType=" + deviceBackgroundColorType +
                    ", deviceBackgroundColor='" + deviceBackgroundColor + '\'' +
                    ", miniAppBackgroundColorType=" + miniAppBackgroundColorType +
                    ", miniAppBackgroundColor='" + miniAppBackgroundColor + '\'' +
                    ", miniAppCornerEnable=" + miniAppCornerEnable +
                    ", miniAppCornerText='" + miniAppCornerText + '\'' +
                    ", miniAppCornerTextColor='" + miniAppCornerTextColor + '\'' +
                    ", miniAppCornerBackgroundColor='" + miniAppCornerBackgroundColor + '\'' +
                    ", mainFunctionCode='" + mainFunctionCode + '\'' +
                    '}';
        }

    }
}
