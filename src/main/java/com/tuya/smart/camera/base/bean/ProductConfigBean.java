/*
 * Holds one product's configuration entry as parsed by fastjson: a product id plus a nested block
 * of settings. Both the getter and the setter of each setting carry the same JSONField name, so
 * the same snake_case key is used for reading and for writing JSON. Every setting is kept as a
 * String, and a key that is absent from the response leaves its field null.
 */
package com.tuya.smart.camera.base.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ProductConfigBean {

    private ConfigMetasBean configMetas;
    private String productId;

    public ConfigMetasBean getConfigMetas() {
        return configMetas;
    }

    public void setConfigMetas(ConfigMetasBean configMetas) {
        this.configMetas = configMetas;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * The class is static so that fastjson can create it without an instance of the outer class.
     */
    public static class ConfigMetasBean {

        private String cloudAccessModule;
        private String deviceAccessModule;
        private String accessModuleId;
        private String moduleCateType;
        private String trafficRenewal4g;
        private String upLinkCommCaps;


        @JSONField(name = "cloud_access_module")
        public String getCloudAccessModule() {
            return cloudAccessModule;
        }

        @JSONField(name = "cloud_access_module")
        public void setCloudAccessModule(String cloudAccessModule) {
            this.cloudAccessModule = cloudAccessModule;
        }

        @JSONField(name = "device_access_module")
        public String getDeviceAccessModule() {
            return deviceAccessModule;
        }

        @JSONField(name = "device_access_module")
        public void setDeviceAccessModule(String deviceAccessModule) {
            this.deviceAccessModule = deviceAccessModule;
        }

        @JSONField(name = "access_module_id")
        public String getAccessModuleId() {
            return accessModuleId;
        }

        @JSONField(name = "access_module_id")
        public void setAccessModuleId(String accessModuleId) {
            this.accessModuleId = accessModuleId;
        }

        /**
         * This key begins with digits and so cannot be a Java identifier, which makes the
         * annotation the only way to map it to a field.
         */
        @JSONField(name = "10303_module_cate_type")
        public String getModuleCateType() {
            return moduleCateType;
        }

        @JSONField(name = "10303_module_cate_type")
        public void setModuleCateType(String moduleCateType) {
            this.moduleCateType = moduleCateType;
        }

        @JSONField(name = "traffic_renewal_4g")
        public String getTrafficRenewal4g() {
            return trafficRenewal4g;
        }

        @JSONField(name = "traffic_renewal_4g")
        public void setTrafficRenewal4g(String trafficRenewal4g) {
            this.trafficRenewal4g = trafficRenewal4g;
        }

        @JSONField(name = "up_link_comm_caps")
        public String getUpLinkCommCaps() {
            return upLinkCommCaps;
        }

        @JSONField(name = "up_link_comm_caps")
        public void setUpLinkCommCaps(String upLinkCommCaps) {
            this.upLinkCommCaps = upLinkCommCaps;
        }
    }
}
