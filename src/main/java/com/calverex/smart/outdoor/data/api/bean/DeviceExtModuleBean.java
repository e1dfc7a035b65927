/*
 * Holds one device's extension-module data as a three-level tree: a device id, a DeviceInfoBean,
 * and under it a list of ProductAbilityBean entries that pair an ability code and product id with
 * an extConfig string. Only getters, setters and toString exist, so any level may be null and
 * readers must check each step down.
 */
package com.calverex.smart.outdoor.data.api.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class DeviceExtModuleBean {

    private String deviceId;
    private DeviceInfoBean deviceInfo;

    public String getDeviceId() {
        return deviceId;
    }

    public DeviceInfoBean getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceInfo(DeviceInfoBean deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    @Override
    public String toString() {
        // The nested deviceInfo is printed through its own toString, but ProductAbilityBean has no
        // override, so list elements show as class name and hash code.
        return "DeviceExtModuleBean{" +
                "deviceId='" + deviceId + '\'' +
                ", deviceInfo=" + deviceInfo +
                '}';
    }


    public static class DeviceInfoBean {
        private List<ProductAbilityBean> productAbility;

        public List<ProductAbilityBean> getProductAbility() {
            return productAbility;
        }

        public void setProductAbility(List<ProductAbilityBean> productAbility) {
            this.productAbility = productAbility;
        }

        @Override
        public String toString() {
            return "DeviceInfoBean{" +
                    "productAbility=" + productAbility +
                    '}';
        }

        public static class ProductAbilityBean {
            private String abilityCode;
            private String extConfig;
            private String productId;

            public String getAbilityCode() {
                return abilityCode;
            }

            public String getExtConfig() {
                return extConfig;
            }

            public String getProductId() {
                return productId;
            }

            public void setAbilityCode(String abilityCode) {
                this.abilityCode = abilityCode;
            }

            public void setExtConfig(String extConfig) {
                this.extConfig = extConfig;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }
        }
    }
}
